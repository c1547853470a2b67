/*
 * Wires a TransactionListView, an EventBus, an AccountsView and an AccountDetailsRepository into a
 * TransactionView. The static provideBankingGateway does the module call and the null check, so it
 * also works without a factory instance.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.TransactionListView;
import app.contract.TransactionView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Builds a TransactionView through CoreComponentsModule.transactionView. The module is kept,
 * and the four dependencies come from providers on each get() call.
 */
public final class BankingGatewayFactory implements Factory<TransactionView> {
  private final CoreComponentsModule coreModule;
  /**
   * Match fields to parameters by type, not by name: ledgerProvider gives the TransactionListView,
   * clientProvider the EventBus, limitsProvider the AccountsView and feesProvider the
   * AccountDetailsRepository.
   */
  private final Provider<TransactionListView> ledgerProvider;
  private final Provider<EventBus> clientProvider;
  private final Provider<AccountsView> limitsProvider;
  private final Provider<AccountDetailsRepository> feesProvider;

  public BankingGatewayFactory(CoreComponentsModule coreModule,
      Provider<TransactionListView> ledgerProvider,
      Provider<EventBus> clientProvider,
      Provider<AccountsView> limitsProvider,
      Provider<AccountDetailsRepository> feesProvider) {
    this.coreModule = coreModule;
    this.ledgerProvider = ledgerProvider;
    this.clientProvider = clientProvider;
    this.limitsProvider = limitsProvider;
    this.feesProvider = feesProvider;
  }

  /**
   * create only calls the constructor and checks nothing. A null provider therefore fails only
   * when get() dereferences it.
   */
  public static BankingGatewayFactory create(CoreComponentsModule coreModule,
      Provider<TransactionListView> ledgerProvider,
      Provider<EventBus> clientProvider,
      Provider<AccountsView> limitsProvider,
      Provider<AccountDetailsRepository> feesProvider) {
    return new BankingGatewayFactory(coreModule, ledgerProvider, clientProvider, limitsProvider, feesProvider);
  }

  public static TransactionView provideBankingGateway(CoreComponentsModule instance,
      TransactionListView transactionProvider, EventBus oauthApiClient,
      AccountsView loanService, AccountDetailsRepository settingService) {
    // A null from transactionView becomes NullPointerException, so this method never returns null.
    return Preconditions.checkNotNullFromProvides(instance.transactionView(transactionProvider, oauthApiClient, loanService, settingService));
  }

  @Override
  public TransactionView get() {
    // The four providers are asked left to right on every call. An exception from any of them
    // stops the call before the module runs.
    return provideBankingGateway(coreModule, ledgerProvider.get(), clientProvider.get(), limitsProvider.get(), feesProvider.get());
  }
}
