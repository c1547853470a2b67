package app.di3;

import android.app.Activity;
import ui.PendingPaymentsAdapter;
import wd.c_2;
import wd.e_2;

public final class AccountActivityUiFactory implements c_2<PendingPaymentsAdapter> {
  /**
   * The adapter is built for the Activity passed in; nothing is cached here.
   */
  public static PendingPaymentsAdapter provideAccountActivityUi(ScreenModule module,
      Activity activity) {
    return e_2.e(module.providePendingPaymentsAdapter(activity));
  }
}
