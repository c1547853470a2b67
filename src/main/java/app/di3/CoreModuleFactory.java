/*
 * Supplies a DateSource for Dagger. It holds only the CoreComponentsModule, and get() defers to
 * the static provideInstance, which rejects a null from dateSource with NullPointerException.
 */
package app.di3;

import app.payments.contract.DateSource;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a DateSource from CoreComponentsModule.dateSource, which takes no arguments.
 */
public final class CoreModuleFactory implements Factory<DateSource> {
  private final CoreComponentsModule module;

  public CoreModuleFactory(CoreComponentsModule module) {
    this.module = module;
  }

  @Override
  public DateSource get() {
    // No caching: each call runs the module's dateSource again.
    return provideInstance(module);
  }

  public static CoreModuleFactory create(CoreComponentsModule module) {
    return new CoreModuleFactory(module);
  }

  public static DateSource provideInstance(CoreComponentsModule module) {
    return Preconditions.checkNotNullFromProvides(module.dateSource());
  }
}
