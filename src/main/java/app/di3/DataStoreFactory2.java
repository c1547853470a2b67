/*
 * Supplies KeystoreSigner for Dagger by passing an AccountPreferences, taken from configProvider,
 * to the AppProvidersModule's provideFeatureFlags method.
 */
package app.di3;

import javax.inject.Provider;

import app.support.KeystoreSigner;
import preferences.AccountPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataStoreFactory2 implements Factory<KeystoreSigner> {
  private final AppProvidersModule dataModule;

  private final Provider<AccountPreferences> configProvider;

  public DataStoreFactory2(AppProvidersModule dataModule,
      Provider<AccountPreferences> configProvider) {
    this.dataModule = dataModule;
    this.configProvider = configProvider;
  }

  public static DataStoreFactory2 createDataStoreFactory(AppProvidersModule dataModule,
      Provider<AccountPreferences> configProvider) {
    return new DataStoreFactory2(dataModule, configProvider);
  }

  public static KeystoreSigner provideDataStore(AppProvidersModule instance,
      AccountPreferences config) {
    // checkNotNullFromProvides throws NullPointerException if provideFeatureFlags returns null, so
    // get() never hands null back to Dagger.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureFlags(config));
  }

  @Override
  public KeystoreSigner get() {
    // configProvider is queried on every call, and no value is kept.
    return provideDataStore(dataModule, configProvider.get());
  }
}
