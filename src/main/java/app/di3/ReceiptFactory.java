package app.di3;

import app.accountselector.AccountSelectorView;
import app.banking.repository.AccountsRepository;
import injection.Factories;
import injection.Factory;

@SuppressWarnings("unchecked")
public final class ReceiptFactory implements Factory<AccountSelectorView> {
  public static AccountSelectorView provide(final AppComponent appComponent, final AccountsRepository p1) {
    return Factories.checkNotNull(appComponent.provideAccountSelectorView(p1));
  }
}
