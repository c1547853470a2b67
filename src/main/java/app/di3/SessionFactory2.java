/*
 * Exposes CoreComponentsModule.contactDetailsView as a Factory for ContactDetailsView. It stores
 * one provider of ContactDetailsApi. get() resolves it and passes the value to provideSession,
 * which returns the module's view or throws NullPointerException when the module returns null.
 */
package app.di3;

import app.banking.repository.ContactDetailsView;
import app.network.api.ContactDetailsApi;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ContactDetailsView from CoreComponentsModule.contactDetailsView.
 * ServiceBundleFactory consumes this type, and ServiceModule.provideBeneficiaryService builds the
 * ContactDetailsApi it takes.
 */
public final class SessionFactory2 implements Factory<ContactDetailsView> {
  private final CoreComponentsModule module;

  private final Provider<ContactDetailsApi> factoryProvider;

  public SessionFactory2(CoreComponentsModule module,
      Provider<ContactDetailsApi> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static SessionFactory2 create(CoreComponentsModule module,
      Provider<ContactDetailsApi> factoryProvider) {
    return new SessionFactory2(module, factoryProvider);
  }

  public static ContactDetailsView provideSession(CoreComponentsModule module,
      ContactDetailsApi factory) {
    return Preconditions.checkNotNullFromProvides(module.contactDetailsView(factory));
  }

  /**
   * The ContactDetailsApi is fetched again on every get(); this class keeps no built view between
   * calls.
   */
  @Override
  public ContactDetailsView get() {
    return provideSession(module, factoryProvider.get());
  }
}
