/*
 * Supplies TransactionListView for Dagger by handing one AccountsTransactionsApi to the
 * CoreComponentsModule's transactionListView method. The static create method only wraps the
 * constructor. get() routes each freshly fetched value through provideCardService, where a null
 * from the module becomes a NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.TransactionListView;
import app.network.api.AccountsTransactionsApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardServiceFactory implements Factory<TransactionListView> {
  private final CoreComponentsModule coreModule;

  /**
   * Yields the AccountsTransactionsApi that transactionListView receives.
   */
  private final Provider<AccountsTransactionsApi> cardProvider;

  public CardServiceFactory(CoreComponentsModule coreModule,
      Provider<AccountsTransactionsApi> cardProvider) {
    this.coreModule = coreModule;
    this.cardProvider = cardProvider;
  }

  public static CardServiceFactory createCardServiceFactory(CoreComponentsModule coreModule,
      Provider<AccountsTransactionsApi> cardProvider) {
    return new CardServiceFactory(coreModule, cardProvider);
  }

  public static TransactionListView provideCardService(CoreComponentsModule instance,
      AccountsTransactionsApi cardManagementService) {
    return Preconditions.checkNotNullFromProvides(instance.transactionListView(cardManagementService));
  }

  @Override
  public TransactionListView get() {
    // Nothing is stored between calls, so every get() queries cardProvider and calls
    // transactionListView again. The parameter named cardManagementService carries that
    // AccountsTransactionsApi.
    return provideCardService(coreModule, cardProvider.get());
  }
}
