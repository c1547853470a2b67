package nz.co.sytevio.mobile.infrastructure.components.modules;

import theme.ThemeSettingsManager;
import wd.c_2;
import wd.e_2;

public final class ReaderFactory implements c_2<ThemeSettingsManager> {
  @Override
  public ThemeSettingsManager get() {
    return null;
  }

  /**
   * Takes an appearance.ThemeSettingsManager and returns a theme.ThemeSettingsManager; the two
   * types share a simple name, so the packages tell them apart.
   */
  public static ThemeSettingsManager create(CoreComponentsModule module, appearance.ThemeSettingsManager themeSettingsManager) {
    return e_2.e(module.lookupResolver(themeSettingsManager));
  }
}
