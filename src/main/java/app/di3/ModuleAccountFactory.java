/*
 * Supplies a CardsRepository built by CoreComponentsModule.cardsRepository from a CardsApi, an
 * RxErrorTransformer and a CacheService. The constructor and create() store the module and three
 * providers. get() resolves them and delegates to the static provideAccount, where the module
 * result goes through Preconditions.checkNotNullFromProvides and a null becomes
 * NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.CardsApi;
import app.cache.CacheService;
import app.banking.repository.CardsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import app.rx.RxErrorTransformer;

public final class ModuleAccountFactory implements Factory<CardsRepository> {
  private final CoreComponentsModule module;

  private final Provider<CardsApi> accountProvider;

  private final Provider<RxErrorTransformer> repositoryProvider;

  private final Provider<CacheService> serviceProvider;

  public ModuleAccountFactory(CoreComponentsModule module, Provider<CardsApi> accountProvider,
      Provider<RxErrorTransformer> repositoryProvider, Provider<CacheService> serviceProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Static creation path; it stores the providers without resolving them.
   */
  public static ModuleAccountFactory create(CoreComponentsModule module,
      Provider<CardsApi> accountProvider, Provider<RxErrorTransformer> repositoryProvider,
      Provider<CacheService> serviceProvider) {
    return new ModuleAccountFactory(module, accountProvider, repositoryProvider, serviceProvider);
  }

  /**
   * Entry point for callers that already hold the values. The result of the module's
   * cardsRepository passes through Factories.checkNotNull.
   */
  public static CardsRepository provideAccount(CoreComponentsModule instance, CardsApi account,
      RxErrorTransformer repository, CacheService service) {
    return Preconditions.checkNotNullFromProvides(instance.cardsRepository(account, repository, service));
  }

  @Override
  public CardsRepository get() {
    // Providers are resolved in argument order: accountProvider yields the CardsApi,
    // repositoryProvider the RxErrorTransformer and serviceProvider the CacheService, on every
    // call.
    return provideAccount(module, accountProvider.get(), repositoryProvider.get(), serviceProvider.get());
  }
}
