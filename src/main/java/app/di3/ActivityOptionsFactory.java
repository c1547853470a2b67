package app.di3;

import android.app.Activity;

import transactions.AmountDisplayer;
import wd.c_2;
import wd.e_2;

public final class ActivityOptionsFactory implements c_2<AmountDisplayer> {
  /**
   * Needs only a resolved Activity. The result goes through e_2.e.
   */
  public static AmountDisplayer provideInstance(ScreenModule instance, Activity context) {
    return e_2.e(instance.provideAmountDisplayer(context));
  }
}
