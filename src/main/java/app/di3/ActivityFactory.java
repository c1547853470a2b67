package app.di3;

import android.app.Activity;

import app.payments.contract.Countable;
import wd.c_2;
import wd.e_2;

public final class ActivityFactory implements c_2<Activity> {
  /**
   * The Activity comes from ScreenModule.provideActivity, given a Countable.
   */
  public static Activity provideInstance(ScreenModule instance, Countable countable) {
    return e_2.e(instance.provideActivity(countable));
  }
}
