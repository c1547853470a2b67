package app.di3;

import android.app.Activity;

import ui.PayeeSearchAdapter;
import wd.c_2;
import wd.e_2;

public final class ActivityFooterFactory implements c_2<PayeeSearchAdapter> {
  /**
   * The adapter depends only on the activity passed in.
   */
  public static PayeeSearchAdapter create(ScreenModule module, Activity activity) {
    return e_2.e(module.providePayeeSearchAdapter(activity));
  }
}
