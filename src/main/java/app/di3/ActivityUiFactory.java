package app.di3;

import android.app.Activity;
import resources.mapping.Navigator;
import transactions.AmountDisplayer;
import ui.NonScrollingPagerAdapter;
import wd.c_2;
import wd.e_2;

public final class ActivityUiFactory implements c_2<NonScrollingPagerAdapter> {
  /**
   * The Navigator and AmountDisplayer go to the module after the Activity, in that order.
   */
  public static NonScrollingPagerAdapter provideActivityUi(ScreenModule module, Activity activity,
      Navigator service, AmountDisplayer validation) {
    return e_2.e(module.provideNonScrollingPagerAdapter(activity, service, validation));
  }
}
