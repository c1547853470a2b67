/*
 * Lets Dagger obtain a KeyResolver from the core module. get() fetches a DeviceSettingsProvider
 * from the held provider and passes it, with the stored module, to the static proxy. The proxy can
 * also be called directly.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import app.support.KeyResolver;

/**
 * Supplies a KeyResolver from the module's keyResolver method, given a
 * DeviceSettingsProvider.
 */
public final class DeviceSettingsFactory implements dagger.internal.Factory<KeyResolver> {
  private final CoreComponentsModule module;

  /**
   * Queried again on each get(); this factory keeps neither the settings provider nor the
   * KeyResolver between calls.
   */
  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;

  public DeviceSettingsFactory(CoreComponentsModule module,
      Provider<DeviceSettingsProvider> deviceSettingsProvider) {
    this.module = module;
    this.deviceSettingsProvider = deviceSettingsProvider;
  }

  public static DeviceSettingsFactory create(CoreComponentsModule module,
      Provider<DeviceSettingsProvider> deviceSettingsProvider) {
    return new DeviceSettingsFactory(module, deviceSettingsProvider);
  }

  /** Proxies {@link CoreComponentsModule#keyResolver(DeviceSettingsProvider)}. */
  public static KeyResolver proxyKeyResolver(CoreComponentsModule instance,
      DeviceSettingsProvider deviceSettingsProvider) {
    // A null KeyResolver from the module throws NullPointerException rather than being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.keyResolver(deviceSettingsProvider));
  }

  @Override public KeyResolver get() {
    // Uses the module given at construction, so every call goes to the same module instance.
    return proxyKeyResolver(module, deviceSettingsProvider.get());
  }
}
