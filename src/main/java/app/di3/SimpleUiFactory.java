package app.di3;

import ui.CollapsibleDetailAdapter;
import wd.c_2;
import wd.e_2;

public final class SimpleUiFactory implements c_2<CollapsibleDetailAdapter> {
  /**
   * Needs nothing but the module; each call returns whatever provideCollapsibleDetailAdapter
   * returns.
   */
  public static CollapsibleDetailAdapter provideSimpleUi(ScreenModule module) {
    return e_2.e(module.provideCollapsibleDetailAdapter());
  }
}
