/*
 * Supplies a RuntimeVariablesRepository through CoreComponentsModule.biometricRepository, fed a
 * TokenRefreshApi and a CacheService. The factory stores the module and both providers. get()
 * resolves them and defers to the static provideRepository, which does the module call and the
 * non-null check.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.RuntimeVariablesRepository;
import app.cache.CacheService;
import app.network.api.TokenRefreshApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

public final class RepositoryFactory implements Factory<RuntimeVariablesRepository> {
  private final CoreComponentsModule coreModule;
  /**
   * accountProvider gives the TokenRefreshApi and ruleProvider the CacheService, in that parameter
   * order.
   */
  private final Provider<TokenRefreshApi> accountProvider;
  private final Provider<CacheService> ruleProvider;

  public RepositoryFactory(CoreComponentsModule coreModule,
      Provider<TokenRefreshApi> accountProvider,
      Provider<CacheService> ruleProvider) {
    this.coreModule = coreModule;
    this.accountProvider = accountProvider;
    this.ruleProvider = ruleProvider;
  }

  public static RepositoryFactory create(CoreComponentsModule coreModule,
      Provider<TokenRefreshApi> accountProvider,
      Provider<CacheService> ruleProvider) {
    return new RepositoryFactory(coreModule, accountProvider, ruleProvider);
  }

  public static RuntimeVariablesRepository provideRepository(CoreComponentsModule instance,
      TokenRefreshApi accountService, CacheService remoteStore) {
    // The module method called is biometricRepository. A null result from it becomes
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.biometricRepository(accountService, remoteStore));
  }

  @Override
  public RuntimeVariablesRepository get() {
    // The TokenRefreshApi is resolved before the CacheService, anew on each call.
    return provideRepository(coreModule, accountProvider.get(), ruleProvider.get());
  }
}
