package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.support.ValueHolder;
import wd.c_2;
import wd.e_2;

/**
 * Supplies a ValueHolder from module.localizationProvider(), which takes no dependencies.
 */
public final class SettingsFactory implements c_2<ValueHolder> {
  private final CoreComponentsModule module;

  public SettingsFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static SettingsFactory create(CoreComponentsModule module) {
    return new SettingsFactory(module);
  }

  /**
   * Static entry for use without a factory instance.
   */
  public static ValueHolder provideSettings(CoreComponentsModule module) {
    return e_2.e(module.localizationProvider());
  }

  @Override
  public ValueHolder get() {
    return provideSettings(module);
  }
}
