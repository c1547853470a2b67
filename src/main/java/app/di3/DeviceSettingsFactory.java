/*
 * Dagger factory that builds a DeviceSettingsProvider through AppProvidersModule from the
 * Application, the AccountPreferences and an array of DeviceSettingsListener. get() resolves the
 * three providers on each call and passes them to the static provide(), which wraps the module
 * call in Dagger's not-null check. The listener array comes whole from its own provider. That
 * binding decides which listeners are included and whether the array is empty.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.device.DeviceSettingsListener;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import preferences.AccountPreferences;

@SuppressWarnings("unchecked")
public final class DeviceSettingsFactory implements Factory<DeviceSettingsProvider> {
  private final AppProvidersModule appProvidersModule;
  private final Provider<Application> applicationProvider;
  private final Provider<AccountPreferences> accountPreferencesProvider;
  /**
   * Supplies the whole listener array in one get(). This factory passes it on as received.
   */
  private final Provider<DeviceSettingsListener[]> listenersProvider;

  public DeviceSettingsFactory(final AppProvidersModule appProvidersModule, final Provider<Application> provider, final Provider<AccountPreferences> provider2, final Provider<DeviceSettingsListener[]> provider3) {
    super();
    this.appProvidersModule = appProvidersModule;
    this.applicationProvider = provider;
    this.accountPreferencesProvider = provider2;
    this.listenersProvider = provider3;
  }

  @Override
  public DeviceSettingsProvider get() {
    DeviceSettingsProvider deviceSettingsProvider = provide(appProvidersModule, applicationProvider.get(), accountPreferencesProvider.get(), listenersProvider.get());
    return deviceSettingsProvider;
  }

  public static DeviceSettingsFactory create(final AppProvidersModule appProvidersModule, final Provider<Application> provider, final Provider<AccountPreferences> provider2, final Provider<DeviceSettingsListener[]> provider3) {
    return new DeviceSettingsFactory(appProvidersModule, provider, provider2, provider3);
  }

  public static DeviceSettingsProvider provide(final AppProvidersModule appProvidersModule, final Application p1, final AccountPreferences p2, final DeviceSettingsListener[] p3) {
    // A null from provideDeviceSettingsProvider is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(appProvidersModule.provideDeviceSettingsProvider(p1, p2, p3));
  }
}
