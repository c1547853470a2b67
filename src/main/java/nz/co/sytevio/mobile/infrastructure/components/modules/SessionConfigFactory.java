package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.support.SessionConfig;
import wd.c_2;
import wd.e_2;

/**
 * Supplies a SessionConfig from module.appStateProvider(), which takes no dependencies.
 */
public final class SessionConfigFactory implements c_2<SessionConfig> {
  private final CoreComponentsModule module;

  public SessionConfigFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static SessionConfigFactory create(CoreComponentsModule module) {
    return new SessionConfigFactory(module);
  }

  /**
   * Static entry for use without a factory instance; the result goes through e_2.e.
   */
  public static SessionConfig provideSessionConfig(CoreComponentsModule module) {
    return e_2.e(module.appStateProvider());
  }

  @Override
  public SessionConfig get() {
    return provideSessionConfig(module);
  }
}
