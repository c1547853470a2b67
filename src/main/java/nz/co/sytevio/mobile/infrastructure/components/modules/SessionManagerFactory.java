/*
 * Dagger factory that supplies a TextValueHolder from module.dateFormatter(), with no other
 * dependencies.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.support.TextValueHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionManagerFactory implements Factory<TextValueHolder> {
  private final CoreComponentsModule module;

  public SessionManagerFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static SessionManagerFactory create(CoreComponentsModule module) {
    return new SessionManagerFactory(module);
  }

  public static TextValueHolder provideSessionManager(CoreComponentsModule module) {
    // The TextValueHolder comes from dateFormatter; a null return throws NullPointerException, and
    // each call runs the module method again.
    return Preconditions.checkNotNullFromProvides(module.dateFormatter());
  }

  @Override
  public TextValueHolder get() {
    return provideSessionManager(module);
  }
}
