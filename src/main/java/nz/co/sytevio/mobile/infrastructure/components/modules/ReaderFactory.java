/*
 * Dagger factory whose static create maps a device.theme.ThemeSettingsManager to the one returned
 * by module.themeSettingsManager.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.theme.ThemeSettingsManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderFactory implements Factory<ThemeSettingsManager> {
  @Override
  public ThemeSettingsManager get() {
    return null;
  }

  /**
   * The two ThemeSettingsManager types share a simple name, so this parameter is fully qualified
   * to avoid clashing with the import.
   */
  public static ThemeSettingsManager create(CoreComponentsModule module, device.theme.ThemeSettingsManager themeSettingsManager) {
    return Preconditions.checkNotNullFromProvides(module.themeSettingsManager(themeSettingsManager));
  }
}
