package app.braremex.factories;

import javax.inject.Provider;

import app.cache.ReactiveCache;

import dagger.internal.Factory;

/**
 * Each get() asks the provider for a ReactiveCache and wraps it in a new BrareMexCache.
 */
public final class SettingsFactory implements Factory<BrareMexCache> {
  private final Provider<ReactiveCache> settingsProvider;

  public SettingsFactory(Provider<ReactiveCache> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static SettingsFactory create(Provider<ReactiveCache> settingsProvider) {
    return new SettingsFactory(settingsProvider);
  }

  public static BrareMexCache proxyBrareMexSettings(
      ReactiveCache settings) {
    return new BrareMexCache(settings);
  }

  @Override
  public BrareMexCache get() {
    return proxyBrareMexSettings(settingsProvider.get());
  }
}
