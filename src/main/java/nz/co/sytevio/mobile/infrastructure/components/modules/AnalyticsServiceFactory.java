/*
 * Joins two Providers into module.featureFlags. get() resolves the Application first and the
 * AccountPreferences second, then hands both to the static method, which rejects a null result.
 * Nothing is cached here, so every get() resolves both Providers and calls featureFlags again.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import android.app.Application;

import javax.inject.Provider;

import app.eventbus.FeatureFlags;
import preferences.AccountPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FeatureFlags built by module.featureFlags from the Application and
 * AccountPreferences.
 */
public final class AnalyticsServiceFactory implements Factory<FeatureFlags> {
  private final CoreComponentsModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the AccountPreferences that featureFlags receives as its second argument.
   */
  private final Provider<AccountPreferences> configProvider;

  public AnalyticsServiceFactory(CoreComponentsModule module,
      Provider<Application> applicationProvider,
      Provider<AccountPreferences> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static AnalyticsServiceFactory create(CoreComponentsModule module,
      Provider<Application> applicationProvider,
      Provider<AccountPreferences> configProvider) {
    return new AnalyticsServiceFactory(module, applicationProvider, configProvider);
  }

  /**
   * The argument order must match featureFlags's parameters, and the result goes
   * through e_2.e.
   */
  public static FeatureFlags provideAnalyticsService(CoreComponentsModule module,
      Application application, AccountPreferences config) {
    return Preconditions.checkNotNullFromProvides(module.featureFlags(application, config));
  }

  @Override
  public FeatureFlags get() {
    // Java evaluates arguments left to right, so the Application Provider is queried before the
    // AccountPreferences one; if either throws, featureFlags is never called.
    return provideAnalyticsService(module, applicationProvider.get(), configProvider.get());
  }
}
