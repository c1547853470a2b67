package app.di3;

import javax.inject.Provider;

import app.banking.repository.LoadingView;
import app.banking.repository.ProfileView;
import app.contract.FieldEditView;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import wd.c_2;
import wd.e_2;

public final class TransactionServiceFactory2 implements c_2<FieldEditView> {
  private final CoreComponentsModule coreModule;

  /**
   * Yields the LoadingView that payeeStore receives first.
   */
  private final Provider<LoadingView> accountProvider;

  /**
   * Yields the ProfileView that payeeStore receives second.
   */
  private final Provider<ProfileView> transactionProvider;

  /**
   * Yields the EventBus that payeeStore receives last.
   */
  private final Provider<EventBus> sessionProvider;

  public TransactionServiceFactory2(CoreComponentsModule coreModule,
      Provider<LoadingView> accountProvider, Provider<ProfileView> transactionProvider,
      Provider<EventBus> sessionProvider) {
    this.coreModule = coreModule;
    this.accountProvider = accountProvider;
    this.transactionProvider = transactionProvider;
    this.sessionProvider = sessionProvider;
  }

  public static TransactionServiceFactory2 createTransactionServiceFactory(
      CoreComponentsModule coreModule, Provider<LoadingView> accountProvider,
      Provider<ProfileView> transactionProvider, Provider<EventBus> sessionProvider) {
    return new TransactionServiceFactory2(coreModule, accountProvider, transactionProvider, sessionProvider);
  }

  public static FieldEditView provideTransactionService(CoreComponentsModule instance,
      LoadingView accountRepository, ProfileView transactionRepository, EventBus eventBus) {
    return e_2.e(instance.payeeStore(accountRepository, transactionRepository, eventBus));
  }

  @Override
  public FieldEditView get() {
    // Providers resolve left to right on each call and the module is asked again. This class
    // caches nothing.
    return provideTransactionService(coreModule, accountProvider.get(), transactionProvider.get(), sessionProvider.get());
  }
}
