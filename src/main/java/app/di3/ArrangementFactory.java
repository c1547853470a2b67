package app.di3;

import adapters.AccountsAdapter;
import transactions.AccountBalanceFormatter;
import images.AccountImageHelper;
import inject.BindingFactory;
import inject.Factories;

public final class ArrangementFactory implements BindingFactory<AccountsAdapter> {
  /**
   * Holds no state. Each call passes the helper and formatter straight to the component.
   */
  public static AccountsAdapter create(AppComponent component, AccountImageHelper imageHelper, AccountBalanceFormatter accountBalanceFormatter) {
    return Factories.checkNotNull(component.provideAccountsAdapter(imageHelper, accountBalanceFormatter));
  }
}
