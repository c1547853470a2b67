/*
 * Supplies BrareMexRepository instances through Dagger's Factory interface. get() takes an
 * AccountNotificationsRepository, an RxErrorTransformer and a ReactiveCache from its three
 * providers and passes them to the static proxy, which calls the repository constructor. The
 * static create and proxy methods let callers build the factory, or a repository, directly without
 * going through get().
 */
package app.braremex.factories;

import javax.inject.Provider;

import app.cache.ReactiveCache;
import app.notifications.data.AccountNotificationsRepository;
import app.rx.RxErrorTransformer;

import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.data.repositories.BrareMexRepository;

import dagger.internal.Factory;

/**
 * Builds an BrareMexRepository from three providers. Every get() call creates a new
 * repository, so no instance is shared between calls.
 */
public final class BrareMexRepositoryFactory implements Factory<BrareMexRepository> {
  /**
   * Read again on every get(); this factory keeps none of the values it receives.
   */
  private final Provider<AccountNotificationsRepository> serviceProvider;

  private final Provider<RxErrorTransformer> transformerProvider;

  private final Provider<ReactiveCache> cacheProvider;

  public BrareMexRepositoryFactory(
      Provider<AccountNotificationsRepository> serviceProvider,
      Provider<RxErrorTransformer> transformerProvider,
      Provider<ReactiveCache> cacheProvider) {
    this.serviceProvider = serviceProvider;
    this.transformerProvider = transformerProvider;
    this.cacheProvider = cacheProvider;
  }

  public static BrareMexRepositoryFactory create(
      Provider<AccountNotificationsRepository> serviceProvider,
      Provider<RxErrorTransformer> transformerProvider,
      Provider<ReactiveCache> cacheProvider) {
    return new BrareMexRepositoryFactory(serviceProvider, transformerProvider, cacheProvider);
  }

  public static BrareMexRepository proxyBrareMexInteractor(
      AccountNotificationsRepository service,
      RxErrorTransformer transformer,
      ReactiveCache cache) {
    // No null check is made here, unlike the module-backed factories below, which pass their
    // results through checkNotNullFromProvides.
    return new BrareMexRepository(service, transformer, cache);
  }

  @Override
  public BrareMexRepository get() {
    // The providers are asked in argument order, so the service is fetched first, then the
    // transformer, then the cache.
    return proxyBrareMexInteractor(serviceProvider.get(), transformerProvider.get(), cacheProvider.get());
  }
}
