package app.di3;

import javax.inject.Provider;

import app.banking.repository.LoadingView;
import app.contract.ViewActions;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import wd.c_2;
import wd.e_2;

public final class AccountRepositoryFactory4 implements c_2<ViewActions> {
  private final CoreComponentsModule coreModule;

  /**
   * Yields the LoadingView that depositCoordinator receives first.
   */
  private final Provider<LoadingView> accountProvider;

  /**
   * Yields the EventBus that depositCoordinator receives second.
   */
  private final Provider<EventBus> sessionProvider;

  public AccountRepositoryFactory4(CoreComponentsModule coreModule,
      Provider<LoadingView> accountProvider, Provider<EventBus> sessionProvider) {
    this.coreModule = coreModule;
    this.accountProvider = accountProvider;
    this.sessionProvider = sessionProvider;
  }

  public static AccountRepositoryFactory4 createAccountRepositoryFactory(
      CoreComponentsModule coreModule, Provider<LoadingView> accountProvider,
      Provider<EventBus> sessionProvider) {
    return new AccountRepositoryFactory4(coreModule, accountProvider, sessionProvider);
  }

  public static ViewActions provideAccountRepository(CoreComponentsModule instance,
      LoadingView accountRepository, EventBus eventBus) {
    return e_2.e(instance.depositCoordinator(accountRepository, eventBus));
  }

  @Override
  public ViewActions get() {
    // Both Providers resolve on each get(), LoadingView first, and the module is asked again each
    // time.
    return provideAccountRepository(coreModule, accountProvider.get(), sessionProvider.get());
  }
}
