/*
 * Wraps CoreComponentsModule.emailAddressValidator in a Dagger Factory so the graph can request an
 * EmailAddressValidator; get delegates to the static provideAnalytics, which throws
 * NullPointerException on a null result.
 */
package app.di3;

import app.contactdetails.EmailAddressValidator;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the EmailAddressValidator from CoreComponentsModule.emailAddressValidator and needs no other
 * input.
 */
public final class AnalyticsModuleFactory implements Factory<EmailAddressValidator> {
  private final CoreComponentsModule module;

  public AnalyticsModuleFactory(CoreComponentsModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request, so any reuse of the validator is decided by
   * emailAddressValidator, not here.
   */
  @Override
  public EmailAddressValidator get() {
    return provideAnalytics(module);
  }

  public static AnalyticsModuleFactory create(CoreComponentsModule module) {
    return new AnalyticsModuleFactory(module);
  }

  public static EmailAddressValidator provideAnalytics(CoreComponentsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.emailAddressValidator());
  }
}
