package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.support.TextValueHolder;
import wd.c_2;
import wd.e_2;

/**
 * Supplies a TextValueHolder from module.dateFormatter(); PresenterFactory takes a TextValueHolder
 * as its account argument.
 */
public final class SessionManagerFactory implements c_2<TextValueHolder> {
  private final CoreComponentsModule module;

  public SessionManagerFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static SessionManagerFactory create(CoreComponentsModule module) {
    return new SessionManagerFactory(module);
  }

  /**
   * Static entry for use without a factory instance; it takes no dependencies.
   */
  public static TextValueHolder provideSessionManager(CoreComponentsModule module) {
    return e_2.e(module.dateFormatter());
  }

  @Override
  public TextValueHolder get() {
    return provideSessionManager(module);
  }
}
