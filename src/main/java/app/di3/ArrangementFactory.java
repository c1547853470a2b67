/*
 * Builds an AccountsAdapter from an image helper and a balance formatter through the component,
 * with the non-null check applied to what the component returns.
 */
package app.di3;

import adapters.AccountsAdapter;
import transactions.AccountBalanceFormatter;
import dagger.internal.Preconditions;
import images.AccountImageHelper;

public final class ArrangementFactory {
  public static AccountsAdapter create(AppComponent component, AccountImageHelper imageHelper, AccountBalanceFormatter accountBalanceFormatter) {
    return Preconditions.checkNotNullFromProvides(component.provideAccountsAdapter(imageHelper, accountBalanceFormatter));
  }
}
