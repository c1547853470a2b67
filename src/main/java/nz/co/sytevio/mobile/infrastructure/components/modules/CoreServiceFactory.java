package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.network.api.ServicesCallbackApi;
import app.support.CacheSource;
import wd.c_2;
import wd.e_2;

/**
 * Supplies a CacheSource built by module.authTokenProvider from a ServicesCallbackApi; the
 * dependency stays behind a Provider until get() runs.
 */
public final class CoreServiceFactory implements c_2<CacheSource> {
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

  /**
   * Static entry for callers that already hold the ServicesCallbackApi, so no Provider is needed.
   */
  public static CacheSource provideCoreService(CoreComponentsModule module, ServicesCallbackApi dependency) {
    return e_2.e(module.authTokenProvider(dependency));
  }

  @Override
  public CacheSource get() {
    return provideCoreService(module, dependencyProvider.get());
  }
}
