/*
 * Builds ViewActions for Dagger from a CoreComponentsModule, a LoadingView and an EventBus. get()
 * pulls one LoadingView and one EventBus from the stored Providers. It hands them to the static
 * provideAccountRepository, which calls viewActions on the module and throws NullPointerException
 * if that returns null.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.LoadingView;
import app.contract.ViewActions;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoryFactory4 implements Factory<ViewActions> {
  private final CoreComponentsModule coreModule;

  private final Provider<LoadingView> accountProvider;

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
    return Preconditions.checkNotNullFromProvides(instance.viewActions(accountRepository, eventBus));
  }

  @Override
  public ViewActions get() {
    // Java evaluates arguments left to right, so accountProvider is queried before
    // sessionProvider. Nothing is cached here, so every call asks both Providers and the module
    // again.
    return provideAccountRepository(coreModule, accountProvider.get(), sessionProvider.get());
  }
}
