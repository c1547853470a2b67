/*
 * Turns CoreComponentsModule.phoneNumberValidator into an injectable Factory. create only stores
 * the module, and get() forwards to the static provideCoreDefault, which returns the module's
 * result or throws NullPointerException when it is null.
 */
package app.di3;

import app.contactdetails.PhoneNumberValidator;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PhoneNumberValidator from CoreComponentsModule.phoneNumberValidator. It holds no providers, so
 * every get() depends on the module alone.
 */
public final class CoreDefaultFactory implements Factory<PhoneNumberValidator> {
  private final CoreComponentsModule module;

  public CoreDefaultFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static PhoneNumberValidator provideCoreDefault(CoreComponentsModule module) {
    return Preconditions.checkNotNullFromProvides(module.phoneNumberValidator());
  }

  public static CoreDefaultFactory create(CoreComponentsModule module) {
    return new CoreDefaultFactory(module);
  }

  /**
   * No caching here: whether get() returns the same validator each time depends on
   * phoneNumberValidator itself.
   */
  @Override
  public PhoneNumberValidator get() {
    return provideCoreDefault(module);
  }
}
