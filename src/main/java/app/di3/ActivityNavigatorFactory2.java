package app.di3;

import android.app.Activity;

import ui.GoalTypePagerAdapter;
import wd.c_2;
import wd.e_2;

public final class ActivityNavigatorFactory2 implements c_2<GoalTypePagerAdapter> {
  /**
   * The pager adapter depends only on the activity passed in.
   */
  public static GoalTypePagerAdapter create(ScreenModule module, Activity activity) {
    return e_2.e(module.provideGoalTypePagerAdapter(activity));
  }
}
