/*
 * Dagger factory that builds a ContactFieldsView through CoreComponentsModule.contactFieldsView
 * from a PaymentView, a CmsContentRepository, an EventBus and a UuidStore. get() resolves the four
 * providers on every call and passes them to the static provide(), which applies Dagger's not-null
 * check. As in ModuleAggregateFactory, the static creation method is named moduleFactory rather
 * than create.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.CmsContentRepository;
import app.banking.repository.PaymentView;
import app.contract.ContactFieldsView;
import app.device.UuidStore;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

@SuppressWarnings("unchecked")
public final class ModuleTripleFactory implements Factory<ContactFieldsView> {
  private final CoreComponentsModule module;
  /**
   * Provides the PaymentView, the same type that AccountModuleFactory builds from
   * CoreComponentsModule.paymentView.
   */
  private final Provider<PaymentView> paymentViewProvider;
  private final Provider<CmsContentRepository> cmsContentRepositoryProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UuidStore> uuidStoreProvider;

  public ModuleTripleFactory(final CoreComponentsModule coreComponentsModule, final Provider<PaymentView> provider, final Provider<CmsContentRepository> provider2, final Provider<EventBus> provider3, final Provider<UuidStore> provider4) {
    super();
    this.module = coreComponentsModule;
    this.paymentViewProvider = provider;
    this.cmsContentRepositoryProvider = provider2;
    this.eventBusProvider = provider3;
    this.uuidStoreProvider = provider4;
  }

  @Override
  public ContactFieldsView get() {
    // Providers are resolved left to right, matching the parameter order of contactFieldsView.
    ContactFieldsView quickInfoCollector = provide(module, paymentViewProvider.get(), cmsContentRepositoryProvider.get(), eventBusProvider.get(), uuidStoreProvider.get());
    return quickInfoCollector;
  }

  public static ModuleTripleFactory moduleFactory(final CoreComponentsModule coreComponentsModule, final Provider<PaymentView> provider, final Provider<CmsContentRepository> provider2, final Provider<EventBus> provider3, final Provider<UuidStore> provider4) {
    return new ModuleTripleFactory(coreComponentsModule, provider, provider2, provider3, provider4);
  }

  public static ContactFieldsView provide(final CoreComponentsModule module, final PaymentView p1, final CmsContentRepository p2, final EventBus p3, final UuidStore p4) {
    // A null from contactFieldsView is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.contactFieldsView(p1, p2, p3, p4));
  }
}
