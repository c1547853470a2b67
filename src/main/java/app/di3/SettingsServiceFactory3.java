/*
 * Supplies AccountImageHelper by calling AppProvidersModule.provideMobileSettingsService, which
 * returns an AccountImageLoader. Each get() resolves the Application and an AccountImageMapper,
 * then goes through the static proxy, which rejects a null result. In AppProvidersModule that
 * mapper is an AccountProductImageResolver wrapping the shared CardImageMapper.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import images.AccountImageHelper;
import resources.mapping.AccountImageMapper;

public final class SettingsServiceFactory3 implements Factory<AccountImageHelper> {
  
  private final AppProvidersModule appProvidersModule;
  
  private final Provider<Application> applicationProvider;
  
  /**
   * Provides the mapper passed as the second module argument; the graph must be able to supply it,
   * or get() fails when the provider is called.
   */
  private final Provider<AccountImageMapper> accountImageMapperProvider;
  
  public SettingsServiceFactory3(AppProvidersModule appProvidersModule,
      Provider<Application> applicationProvider,
      Provider<AccountImageMapper> accountImageMapperProvider) {
    this.appProvidersModule = appProvidersModule;
    this.applicationProvider = applicationProvider;
    this.accountImageMapperProvider = accountImageMapperProvider;
  }
  
  public static SettingsServiceFactory3 create(AppProvidersModule appProvidersModule,
      Provider<Application> applicationProvider,
      Provider<AccountImageMapper> accountImageMapperProvider) {
    return new SettingsServiceFactory3(appProvidersModule, applicationProvider, accountImageMapperProvider);
  }
  
  /**
   * Static entry taking ready instances, with the Application first and the mapper second,
   * matching the module method.
   */
  public static AccountImageHelper proxyProvideSettingsService(AppProvidersModule instance,
      Application application, AccountImageMapper accountImageMapper) {
    return Preconditions.<AccountImageHelper>checkNotNullFromProvides(instance.provideMobileSettingsService(application, accountImageMapper));
  }

  @Override
  public AccountImageHelper get() {
    return proxyProvideSettingsService(appProvidersModule, applicationProvider.get(), accountImageMapperProvider.get());
  }
}
