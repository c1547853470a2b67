/*
 * Supplies a ContactDetailsHelper for Dagger from five dependencies: contact details,
 * organization, geolocation, the event bus and alerts. get() resolves each provider and passes the
 * values to the static provideInstance, which calls CoreComponentsModule.contactDetailsHelper and
 * refuses a null result. create() does the same as the constructor and is the static entry point.
 * Because provideInstance is static, code that already holds the five values can build the helper
 * without any providers.
 */
package app.di3;

import javax.inject.Provider;

import alerts4.AlertsProvider;
import app.banking.repository.ContactDetailsView;
import app.banking.repository.GeoLocationRepository;
import app.banking.repository.OrganizationView;
import app.contactdetails.ContactDetailsHelper;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ContactDetailsHelper built by CoreComponentsModule.contactDetailsHelper. The module and
 * the five providers are stored unresolved, so nothing is built until get() is called.
 */
public final class CoreHandlerFactory implements Factory<ContactDetailsHelper> {
  /**
   * Holds the module whose contactDetailsHelper does the building; it is called again on every
   * get().
   */
  private final CoreComponentsModule module;

  private final Provider<ContactDetailsView> contactDetailsViewProvider;

  private final Provider<OrganizationView> organizationViewProvider;

  private final Provider<GeoLocationRepository> geoLocationRepositoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AlertsProvider> alertsProviderProvider;

  public CoreHandlerFactory(CoreComponentsModule module,
      Provider<ContactDetailsView> contactDetailsViewProvider, Provider<OrganizationView> organizationViewProvider,
      Provider<GeoLocationRepository> geoLocationRepositoryProvider, Provider<EventBus> eventBusProvider,
      Provider<AlertsProvider> alertsProviderProvider) {
    this.module = module;
    this.contactDetailsViewProvider = contactDetailsViewProvider;
    this.organizationViewProvider = organizationViewProvider;
    this.geoLocationRepositoryProvider = geoLocationRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.alertsProviderProvider = alertsProviderProvider;
  }

  @Override
  public ContactDetailsHelper get() {
    // Providers are resolved left to right, so a failure in an earlier one stops the later ones
    // from being resolved; nothing is cached, so every call asks the module for a helper again.
    return provideInstance(module, contactDetailsViewProvider.get(), organizationViewProvider.get(), geoLocationRepositoryProvider.get(), eventBusProvider.get(), alertsProviderProvider.get());
  }

  public static CoreHandlerFactory create(CoreComponentsModule module,
      Provider<ContactDetailsView> contactDetailsViewProvider, Provider<OrganizationView> organizationViewProvider,
      Provider<GeoLocationRepository> geoLocationRepositoryProvider, Provider<EventBus> eventBusProvider,
      Provider<AlertsProvider> alertsProviderProvider) {
    return new CoreHandlerFactory(module, contactDetailsViewProvider, organizationViewProvider, geoLocationRepositoryProvider, eventBusProvider, alertsProviderProvider);
  }

  /**
   * Throws NullPointerException if contactDetailsHelper returns null, so callers never receive
   * null from here.
   */
  public static ContactDetailsHelper provideInstance(CoreComponentsModule module,
      ContactDetailsView contactDetailsView, OrganizationView organizationView,
      GeoLocationRepository geoLocationRepository, EventBus eventBus,
      AlertsProvider alertsProvider) {
    // Arguments reach contactDetailsHelper in this signature's order. Its result goes through e_2.e
    // before it is returned.
    return Preconditions.checkNotNullFromProvides(module.contactDetailsHelper(contactDetailsView, organizationView, geoLocationRepository, eventBus, alertsProvider));
  }
}
