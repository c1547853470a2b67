/*
 * Dagger factory that supplies a CacheSource by passing a ServicesCallbackApi, resolved from its
 * Provider on each get(), to module.authTokenProvider. create wraps the module and Provider, and
 * provideCoreService serves callers that already hold the API object.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.network.api.ServicesCallbackApi;
import app.support.CacheSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Factory<CacheSource> {
  private final CoreComponentsModule module;

  private final Provider<ServicesCallbackApi> dependencyProvider;

  public CoreServiceFactory(CoreComponentsModule module,
      Provider<ServicesCallbackApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static CoreServiceFactory create(CoreComponentsModule module,
      Provider<ServicesCallbackApi> dependencyProvider) {
    return new CoreServiceFactory(module, dependencyProvider);
  }

  public static CacheSource provideCoreService(CoreComponentsModule module, ServicesCallbackApi dependency) {
    // The CacheSource comes from module.authTokenProvider; a null return throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.authTokenProvider(dependency));
  }

  @Override
  public CacheSource get() {
    return provideCoreService(module, dependencyProvider.get());
  }
}
