/*
 * Binds a single-input module method into the graph. The factory holds the module and an
 * AccountsRepository provider, get resolves the repository per request, and provideCoreService
 * calls contextualAccountsSource with it, failing with NullPointerException on null.
 */
package app.di3;

import javax.inject.Provider;

import app.accounts.views.ContextualAccountsSource;
import app.banking.repository.AccountsRepository;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ContextualAccountsSource from CoreComponentsModule.contextualAccountsSource, using an
 * AccountsRepository.
 */
public final class CoreModuleServiceFactory
    implements Factory<ContextualAccountsSource> {
  private final CoreComponentsModule module;

  /**
   * Yields the AccountsRepository, the only dependency contextualAccountsSource takes.
   */
  private final Provider<AccountsRepository> dependencyProvider;

  public CoreModuleServiceFactory(
      CoreComponentsModule module,
      Provider<AccountsRepository> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ContextualAccountsSource get() {
    return provideCoreService(
        module,
        dependencyProvider.get());
  }

  public static CoreModuleServiceFactory create(
      CoreComponentsModule module,
      Provider<AccountsRepository> dependencyProvider) {
    return new CoreModuleServiceFactory(module, dependencyProvider);
  }

  /**
   * Usable without a factory instance when the repository is already at hand; the null check still
   * applies.
   */
  public static ContextualAccountsSource provideCoreService(
      CoreComponentsModule instance,
      AccountsRepository accountsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.contextualAccountsSource(accountsRepository));
  }
}
