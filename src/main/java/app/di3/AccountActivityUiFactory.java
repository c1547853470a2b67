/*
 * Builds the PendingPaymentsAdapter for a screen by handing the Activity to ScreenModule and
 * rejecting a null result.
 */
package app.di3;

import android.app.Activity;
import ui.PendingPaymentsAdapter;
import dagger.internal.Preconditions;

public final class AccountActivityUiFactory {
  public static PendingPaymentsAdapter provideAccountActivityUi(ScreenModule module,
      Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.providePendingPaymentsAdapter(activity));
  }
}
