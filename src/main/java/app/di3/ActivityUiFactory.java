/*
 * Asks ScreenModule for a NonScrollingPagerAdapter built from the Activity, a Navigator and an
 * AmountDisplayer, throwing NullPointerException if the module returns null.
 */
package app.di3;

import android.app.Activity;
import resources.mapping.Navigator;
import transactions.AmountDisplayer;
import ui.NonScrollingPagerAdapter;
import dagger.internal.Preconditions;

public final class ActivityUiFactory {
  public static NonScrollingPagerAdapter provideActivityUi(ScreenModule module, Activity activity,
      Navigator service, AmountDisplayer validation) {
    return Preconditions.checkNotNullFromProvides(module.provideNonScrollingPagerAdapter(activity, service, validation));
  }
}
