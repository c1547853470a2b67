/*
 * Static helper that gets an AccountSelectorView from the app component for the given
 * AccountsRepository, and throws if the component returns null.
 */
package app.di3;

import app.accountselector.AccountSelectorView;
import app.banking.repository.AccountsRepository;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class ReceiptFactory {
  public static AccountSelectorView provide(final AppComponent appComponent, final AccountsRepository p1) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideAccountChooserView(p1));
  }
}
