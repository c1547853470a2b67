package nz.co.sytevio.mobile.infrastructure.components.modules;

import com.google.gson.Gson;

import wd.c_2;
import wd.e_2;

/**
 * Supplies the Gson instance from module.gson(), which takes no dependencies.
 */
public final class GsonFactory implements c_2<Gson> {
  private final CoreComponentsModule module;

  public GsonFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static GsonFactory create(CoreComponentsModule module) {
    return new GsonFactory(module);
  }

  /**
   * Static entry for use without a factory instance.
   */
  public static Gson provideGson(CoreComponentsModule module) {
    return e_2.e(module.gson());
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }
}
