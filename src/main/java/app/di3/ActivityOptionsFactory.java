/*
 * Turns an Activity into an AmountDisplayer via ScreenModule.provideAmountDisplayer; a null result
 * raises NullPointerException instead of being returned.
 */
package app.di3;

import android.app.Activity;

import transactions.AmountDisplayer;
import dagger.internal.Preconditions;

public final class ActivityOptionsFactory {
  public static AmountDisplayer provideInstance(ScreenModule instance, Activity context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAmountDisplayer(context));
  }
}
