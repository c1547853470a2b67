package app.di3;

import ui.AppChooserAdapter;
import wd.c_2;
import wd.e_2;

public final class ScreenFactory implements c_2<AppChooserAdapter> {
  /**
   * The adapter comes from the module alone, with no caller-supplied dependencies.
   */
  public static AppChooserAdapter createScreen(ScreenModule instance) {
    return e_2.e(instance.provideAppChooserAdapter());
  }
}
