/*
 * Dagger factory that builds a ClientProvider from three inputs held as Providers. get() resolves
 * the Application, then AppInfo, then DeviceSettingsProvider, and passes them to
 * provideDeviceSettings, which calls module.clientProvider and rejects a null result. create and
 * the public constructor are interchangeable ways to build the factory.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import android.app.Application;

import javax.inject.Provider;

import app.device.ClientProvider;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import app.support.AppInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ClientProvider built by module.clientProvider from the Application, AppInfo and
 * DeviceSettingsProvider.
 */
public final class DeviceSettingsFactory2 implements Factory<ClientProvider> {
  private final CoreComponentsModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the AppInfo passed as the second argument to clientProvider.
   */
  private final Provider<AppInfo> settingsProvider;

  /**
   * Yields the DeviceSettingsProvider passed last to clientProvider.
   */
  private final Provider<DeviceSettingsProvider> deviceProvider;

  /**
   * The three providers are kept in the same order that clientProvider takes their values.
   */
  public DeviceSettingsFactory2(CoreComponentsModule module,
      Provider<Application> applicationProvider, Provider<AppInfo> settingsProvider,
      Provider<DeviceSettingsProvider> deviceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.deviceProvider = deviceProvider;
  }

  public static DeviceSettingsFactory2 create(CoreComponentsModule module,
      Provider<Application> applicationProvider, Provider<AppInfo> settingsProvider,
      Provider<DeviceSettingsProvider> deviceProvider) {
    return new DeviceSettingsFactory2(module, applicationProvider, settingsProvider, deviceProvider);
  }

  public static ClientProvider provideDeviceSettings(CoreComponentsModule module,
      Application application, AppInfo settings, DeviceSettingsProvider device) {
    // A null from clientProvider throws NullPointerException, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(module.clientProvider(application, settings, device));
  }

  @Override
  public ClientProvider get() {
    // Arguments are evaluated left to right; if an earlier Provider throws, the later ones are not
    // queried and clientProvider is not called.
    return provideDeviceSettings(module, applicationProvider.get(), settingsProvider.get(), deviceProvider.get());
  }
}
