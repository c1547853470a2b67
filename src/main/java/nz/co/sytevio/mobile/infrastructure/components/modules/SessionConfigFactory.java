/*
 * Dagger factory for SessionConfig that needs only the module; get() delegates to
 * provideSessionConfig, which calls module.sessionConfig() each time.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.support.SessionConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a SessionConfig from module.sessionConfig(), which takes no dependencies.
 */
public final class SessionConfigFactory implements Factory<SessionConfig> {
  private final CoreComponentsModule module;

  public SessionConfigFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static SessionConfigFactory create(CoreComponentsModule module) {
    return new SessionConfigFactory(module);
  }

  public static SessionConfig provideSessionConfig(CoreComponentsModule module) {
    // A null from sessionConfig throws NullPointerException here, so callers never see null.
    return Preconditions.checkNotNullFromProvides(module.sessionConfig());
  }

  @Override
  public SessionConfig get() {
    return provideSessionConfig(module);
  }
}
