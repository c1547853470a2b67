/*
 * Builds an Activity from a Countable through ScreenModule.provideActivity, throwing
 * NullPointerException if that method returns null.
 */
package app.di3;

import android.app.Activity;

import app.payments.contract.Countable;
import dagger.internal.Preconditions;

public final class ActivityFactory {
  public static Activity provideInstance(ScreenModule instance, Countable countable) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivity(countable));
  }
}
