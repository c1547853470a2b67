package app.di3;

import injection.Factories;
import injection.Factory;
import nz.co.sytevio.mobile.infrastructure.adapters.accounts.AccountActionsBottomSheetAdapter;

@SuppressWarnings("unchecked")
public final class AccountActionsFactory implements Factory<AccountActionsBottomSheetAdapter> {
  public static AccountActionsBottomSheetAdapter provide(final AppComponent appComponent) {
    return Factories.checkNotNull(appComponent.provideAccountActionsBottomSheetAdapter());
  }
}
