package app.di3;

import app.contactdetails.EmailAddressValidator;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import wd.c_2;
import wd.e_2;

/**
 * Supplies the EmailAddressValidator from CoreComponentsModule.fileUploader and needs no other
 * input.
 */
public final class AnalyticsModuleFactory implements c_2<EmailAddressValidator> {
  private final CoreComponentsModule module;

  public AnalyticsModuleFactory(CoreComponentsModule module) {
    this.module = module;
  }

  /**
   * Calls the module again on every get(), and nothing is cached here.
   */
  @Override
  public EmailAddressValidator get() {
    return provideAnalytics(module);
  }

  public static AnalyticsModuleFactory create(CoreComponentsModule module) {
    return new AnalyticsModuleFactory(module);
  }

  public static EmailAddressValidator provideAnalytics(CoreComponentsModule instance) {
    return e_2.e(instance.fileUploader());
  }
}
