/*
 * Dagger factory for CacheService. get() and provideRouter both call module.cacheService(), with
 * no Providers to resolve.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.cache.CacheService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a CacheService from module.cacheService(), which takes no dependencies.
 */
public final class RouterFactory implements Factory<CacheService> {
  private final CoreComponentsModule module;

  public RouterFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static RouterFactory create(CoreComponentsModule module) {
    return new RouterFactory(module);
  }

  public static CacheService provideRouter(CoreComponentsModule module) {
    // Throws NullPointerException if cacheService returns null; the factory keeps no instance, so
    // the module method runs on every call.
    return Preconditions.checkNotNullFromProvides(module.cacheService());
  }

  @Override
  public CacheService get() {
    return provideRouter(module);
  }
}
