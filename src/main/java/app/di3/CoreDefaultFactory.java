package app.di3;

import app.contactdetails.PhoneNumberValidator;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import wd.c_2;
import wd.e_2;

/**
 * Supplies PhoneNumberValidator from CoreComponentsModule.imageLoader. It holds no providers, so
 * every get() depends on the module alone.
 */
public final class CoreDefaultFactory implements c_2<PhoneNumberValidator> {
  private final CoreComponentsModule module;

  public CoreDefaultFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static PhoneNumberValidator provideCoreDefault(CoreComponentsModule module) {
    return e_2.e(module.imageLoader());
  }

  public static CoreDefaultFactory create(CoreComponentsModule module) {
    return new CoreDefaultFactory(module);
  }

  @Override
  public PhoneNumberValidator get() {
    return provideCoreDefault(module);
  }
}
