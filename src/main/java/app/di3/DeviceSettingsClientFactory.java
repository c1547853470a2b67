/*
 * Supplies a UuidStore built by AppProvidersModule.provideNetworkHelper from five inputs: the
 * Application, AccountPreferences, a DeviceSettingsProvider, a CallbackHolder and a
 * BiometricAuthenticator. The constructor and create only store the module and the five providers;
 * nothing is resolved until get(). get() pulls each provider in parameter order and passes the
 * values to provideDeviceClient. That static method forwards them unchanged and throws
 * NullPointerException if the module returns null, so a UuidStore reaching callers is never null.
 */
package app.di3;

import android.app.Application;
import app.device.CallbackHolder;
import app.device.UuidStore;
import app.support.BiometricAuthenticator;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import preferences.AccountPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsClientFactory implements Factory<UuidStore> {
  private final AppProvidersModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AccountPreferences> clientProvider;

  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;

  private final Provider<CallbackHolder> keyProvider;

  private final Provider<BiometricAuthenticator> configProvider;

  public DeviceSettingsClientFactory(AppProvidersModule module,
      Provider<Application> applicationProvider, Provider<AccountPreferences> clientProvider, Provider<DeviceSettingsProvider> deviceSettingsProvider, Provider<CallbackHolder> keyProvider, Provider<BiometricAuthenticator> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
    this.keyProvider = keyProvider;
    this.configProvider = configProvider;
  }

  public static DeviceSettingsClientFactory create(AppProvidersModule module,
      Provider<Application> applicationProvider, Provider<AccountPreferences> clientProvider, Provider<DeviceSettingsProvider> deviceSettingsProvider, Provider<CallbackHolder> keyProvider, Provider<BiometricAuthenticator> configProvider) {
    return new DeviceSettingsClientFactory(module, applicationProvider, clientProvider, deviceSettingsProvider, keyProvider, configProvider);
  }

  /**
   * Forwards to provideNetworkHelper, so search by the UuidStore return type when tracing this
   * binding.
   */
  public static UuidStore provideDeviceClient(AppProvidersModule module,
      Application application, AccountPreferences client,
      DeviceSettingsProvider deviceSettingsProvider, CallbackHolder key,
      BiometricAuthenticator config) {
    return Preconditions.checkNotNullFromProvides(module.provideNetworkHelper(application, client, deviceSettingsProvider, key, config));
  }

  /**
   * Each get() resolves all five providers again; a provider that throws stops the call before
   * provideNetworkHelper runs.
   */
  @Override
  public UuidStore get() {
    return provideDeviceClient(module, applicationProvider.get(), clientProvider.get(), deviceSettingsProvider.get(), keyProvider.get(), configProvider.get());
  }
}
