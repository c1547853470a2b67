/*
 * Factory that hands out the CallbackHolder from AppProvidersModule.provideConfigStore; that
 * method takes no arguments, so the factory needs no providers and get() only calls the static
 * proxy.
 */
package app.di3;

import app.device.CallbackHolder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConfigProviderFactory implements Factory<CallbackHolder> {
  
  private final AppProvidersModule appProvidersModule;
  
  public ConfigProviderFactory(AppProvidersModule appProvidersModule) {
    this.appProvidersModule = appProvidersModule;
  }
  
  public static ConfigProviderFactory create(AppProvidersModule appProvidersModule) {
    return new ConfigProviderFactory(appProvidersModule);
  }
  
  /**
   * Throws a NullPointerException on a null return; the module method shown always returns a new
   * CallbackHolder.
   */
  public static CallbackHolder proxyProvideConfigStore(AppProvidersModule instance) {
    return Preconditions.<CallbackHolder>checkNotNullFromProvides(instance.provideConfigStore());
  }

  @Override
  public CallbackHolder get() {
    return proxyProvideConfigStore(appProvidersModule);
  }
}
