/*
 * Static helper that gets the account actions bottom sheet adapter from the app component and
 * turns a null result into an exception through Dagger's not-null check.
 */
package app.di3;

import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.adapters.accounts.AccountActionsBottomSheetAdapter;

@SuppressWarnings("unchecked")
public final class AccountActionsFactory {
  public static AccountActionsBottomSheetAdapter provide(final AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideAccountActionsBottomSheetAdapter());
  }
}
