/*
 * Adapts CoreComponentsModule.contactInfoView to the Factory interface by storing three providers.
 * get() fetches the organization callback API, the event bus and the payments callback API in that
 * order and passes them to the static proxy. The proxy calls the module and throws a
 * NullPointerException if it returns null.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.ContactInfoView;
import app.network.api.OrganizationCallbackApi;
import app.network.api.PaymentsCallbackApi;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Supplies ContactInfoView from CoreComponentsModule.contactInfoView, and resolves its three
 * dependencies on every request.
 */
public final class ChannelProviderFactory implements Factory<ContactInfoView> {
  
  private final CoreComponentsModule module;
  
  private final Provider<OrganizationCallbackApi> organizationCallbackApiProvider;
  
  private final Provider<EventBus> eventBusProvider;
  
  /**
   * Second callback API; it is passed last, after the event bus, matching contactInfoView's
   * parameter order.
   */
  private final Provider<PaymentsCallbackApi> paymentsCallbackApiProvider;
  
  public ChannelProviderFactory(CoreComponentsModule module,
      Provider<OrganizationCallbackApi> organizationCallbackApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PaymentsCallbackApi> paymentsCallbackApiProvider) {
    this.module = module;
    this.organizationCallbackApiProvider = organizationCallbackApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.paymentsCallbackApiProvider = paymentsCallbackApiProvider;
  }
  
  /**
   * Static equivalent of the constructor.
   */
  public static ChannelProviderFactory create(CoreComponentsModule module,
      Provider<OrganizationCallbackApi> organizationCallbackApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PaymentsCallbackApi> paymentsCallbackApiProvider) {
    return new ChannelProviderFactory(module, organizationCallbackApiProvider, eventBusProvider, paymentsCallbackApiProvider);
  }
  
  /**
   * Usable without a factory instance when the three dependencies are already at hand.
   */
  public static ContactInfoView proxyProvideContactInfo(CoreComponentsModule instance,
      OrganizationCallbackApi organizationCallbackApi, EventBus eventBus,
      PaymentsCallbackApi paymentsCallbackApi) {
    return Preconditions.<ContactInfoView>checkNotNullFromProvides(instance.contactInfoView(organizationCallbackApi, eventBus, paymentsCallbackApi));
  }

  /**
   * No result is kept here, so two calls can return distinct objects unless the module itself
   * reuses one.
   */
  @Override
  public ContactInfoView get() {
    return proxyProvideContactInfo(module, organizationCallbackApiProvider.get(), eventBusProvider.get(), paymentsCallbackApiProvider.get());
  }
}
