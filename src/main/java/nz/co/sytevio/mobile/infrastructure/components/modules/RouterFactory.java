package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.cache.CacheService;
import wd.c_2;
import wd.e_2;

/**
 * Supplies a CacheService from module.encryptionProvider(), which takes no dependencies.
 */
public final class RouterFactory implements c_2<CacheService> {
  private final CoreComponentsModule module;

  public RouterFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static RouterFactory create(CoreComponentsModule module) {
    return new RouterFactory(module);
  }

  public static CacheService provideRouter(CoreComponentsModule module) {
    return e_2.e(module.encryptionProvider());
  }

  @Override
  public CacheService get() {
    return provideRouter(module);
  }
}
