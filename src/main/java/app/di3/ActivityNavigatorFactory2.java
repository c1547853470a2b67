/*
 * Stateless helper that gets a GoalTypePagerAdapter for an Activity from ScreenModule, failing
 * fast on a null result.
 */
package app.di3;

import android.app.Activity;

import ui.GoalTypePagerAdapter;
import dagger.internal.Preconditions;

public final class ActivityNavigatorFactory2 {
  public static GoalTypePagerAdapter create(ScreenModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideGoalTypePagerAdapter(activity));
  }
}
