/*
 * Factory for the SchedulerProvider bound in AppProvidersModule.provideLocaleProvider; the module
 * method takes no arguments, so the factory holds only the module.
 */
package app.di3;

import app.rx.SchedulerProvider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConfigStoreProviderFactory implements Factory<SchedulerProvider> {
  
  private final AppProvidersModule appProvidersModule;
  
  public ConfigStoreProviderFactory(AppProvidersModule appProvidersModule) {
    this.appProvidersModule = appProvidersModule;
  }
  
  public static ConfigStoreProviderFactory create(AppProvidersModule appProvidersModule) {
    return new ConfigStoreProviderFactory(appProvidersModule);
  }
  
  /**
   * Each call reaches provideLocaleProvider, which builds a new AppSchedulers, so the null check
   * cannot trip on that method as shown.
   */
  public static SchedulerProvider proxyProvideLocaleProvider(AppProvidersModule instance) {
    return Preconditions.<SchedulerProvider>checkNotNullFromProvides(instance.provideLocaleProvider());
  }

  @Override
  public SchedulerProvider get() {
    return proxyProvideLocaleProvider(appProvidersModule);
  }
}
