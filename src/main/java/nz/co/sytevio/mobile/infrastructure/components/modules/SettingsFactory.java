/*
 * Dagger factory for ValueHolder. get() goes through provideSettings to module.valueHolder() and
 * resolves no Providers.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.support.ValueHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ValueHolder from module.valueHolder(), which takes no dependencies.
 */
public final class SettingsFactory implements Factory<ValueHolder> {
  private final CoreComponentsModule module;

  public SettingsFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static SettingsFactory create(CoreComponentsModule module) {
    return new SettingsFactory(module);
  }

  public static ValueHolder provideSettings(CoreComponentsModule module) {
    // A null from valueHolder throws NullPointerException; nothing is cached, so the module method
    // runs on each call.
    return Preconditions.checkNotNullFromProvides(module.valueHolder());
  }

  @Override
  public ValueHolder get() {
    return provideSettings(module);
  }
}
