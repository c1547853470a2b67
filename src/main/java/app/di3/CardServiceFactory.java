package app.di3;

import javax.inject.Provider;

import app.banking.repository.TransactionListView;
import app.network.api.AccountsTransactionsApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import wd.c_2;
import wd.e_2;

public final class CardServiceFactory implements c_2<TransactionListView> {
  private final CoreComponentsModule coreModule;

  /**
   * Yields the AccountsTransactionsApi that paymentsLimitRepository receives.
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
    // The single API dependency is the only input, and the result type is TransactionListView.
    return e_2.e(instance.paymentsLimitRepository(cardManagementService));
  }

  @Override
  public TransactionListView get() {
    // Resolved on every get(). No instance is kept here.
    return provideCardService(coreModule, cardProvider.get());
  }
}
