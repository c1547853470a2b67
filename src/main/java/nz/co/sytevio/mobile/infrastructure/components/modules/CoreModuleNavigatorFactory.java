package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.support.Validator;

/**
 * Supplies a Validator from the module's validator method. No providers are held, so get()
 * depends only on the module.
 */
public final class CoreModuleNavigatorFactory implements dagger.internal.Factory<Validator> {
  private final CoreComponentsModule module;

  public CoreModuleNavigatorFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static CoreModuleNavigatorFactory create(CoreComponentsModule module) {
    return new CoreModuleNavigatorFactory(module);
  }

  public static Validator proxyTimeProvider(CoreComponentsModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.validator());
  }

  @Override public Validator get() {
    return proxyTimeProvider(module);
  }
}
