/*
 * Stateless helper that gets a PayeeSearchAdapter for an Activity from ScreenModule, rejecting a
 * null result.
 */
package app.di3;

import android.app.Activity;

import ui.PayeeSearchAdapter;
import dagger.internal.Preconditions;

public final class ActivityFooterFactory {
  public static PayeeSearchAdapter create(ScreenModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.providePayeeSearchAdapter(activity));
  }
}
