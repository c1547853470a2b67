/*
 * Wraps CoreComponentsModule's galtetorApi method as an injectable factory with one upstream
 * provider. Each get() fetches the AuthenticationApi anew and calls the module, so nothing is
 * cached here. The static provide serves callers that already hold the api.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.GaltetorApi;
import app.network.api.AuthenticationApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the GaltetorApi that the core components module builds from an AuthenticationApi.
 */
public final class CoreComponentsRepositoryFactory implements Factory<GaltetorApi> {
  private final CoreComponentsModule module;
  /**
   * Queried on each get(), never at construction time.
   */
  private final Provider<AuthenticationApi> providerSource;

  public CoreComponentsRepositoryFactory(CoreComponentsModule module,
      Provider<AuthenticationApi> providerSource) {
    this.module = module;
    this.providerSource = providerSource;
  }

  public static CoreComponentsRepositoryFactory create(CoreComponentsModule module,
      Provider<AuthenticationApi> providerSource) {
    return new CoreComponentsRepositoryFactory(module, providerSource);
  }

  public static GaltetorApi provide(CoreComponentsModule module, AuthenticationApi api) {
    // Throws NullPointerException if galtetorApi returns null.
    return Preconditions.checkNotNullFromProvides(module.galtetorApi(api));
  }

  @Override
  public GaltetorApi get() {
    return provide(module, providerSource.get());
  }
}
