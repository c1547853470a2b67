package app.braremex.factories;

import javax.inject.Provider;

import app.cache.ReactiveCache;

import dagger.internal.Factory;

/**
 * Each get() asks the provider for a ReactiveCache and wraps it in a new BrareMexCache.
 */
public final class SettingsFactory implements Factory<BrareMexCache> {
  private final Provider<ReactiveCache> cacheProvider;

  public SettingsFactory(Provider<ReactiveCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static SettingsFactory create(Provider<ReactiveCache> cacheProvider) {
    return new SettingsFactory(cacheProvider);
  }

  public static BrareMexCache proxyBrareMexSettings(
      ReactiveCache cache) {
    return new BrareMexCache(cache);
  }

  @Override
  public BrareMexCache get() {
    return proxyBrareMexSettings(cacheProvider.get());
  }
}
