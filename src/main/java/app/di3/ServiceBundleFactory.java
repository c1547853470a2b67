/*
 * Adapts CoreComponentsModule.cmsCallbacks into a Factory that builds the value from four inputs:
 * a ContactDetailsView, an EventBus, a TextValueHolder and a TransferView. The constructor and
 * create only store the providers. get() resolves them in that order and passes the values to
 * provideServiceBundle, which throws NullPointerException if the module returns null. The
 * ContactDetailsView input is the type SessionFactory2 supplies.
 */
package app.di3;

import app.banking.repository.ContactDetailsView;
import app.payments.contract.TransferView;
import app.support.TextValueHolder;
import cms2.CmsCallbacks;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the CmsCallbacks that FirstTimeVerifyPresenterFactory and WorkerFactory take as input.
 * It is built by CoreComponentsModule.cmsCallbacks, so search by type, not by method name,
 * when tracing it.
 */
public final class ServiceBundleFactory implements Factory<CmsCallbacks> {
  private final CoreComponentsModule module;

  /**
   * Yields the ContactDetailsView, the first argument to cmsCallbacks.
   */
  private final Provider<ContactDetailsView> sessionProvider;

  private final Provider<EventBus> contextProvider;

  private final Provider<TextValueHolder> settingsProvider;

  /**
   * Yields the TransferView passed last to cmsCallbacks.
   */
  private final Provider<TransferView> analyticsProvider;

  public ServiceBundleFactory(CoreComponentsModule module,
      Provider<ContactDetailsView> sessionProvider, Provider<EventBus> contextProvider, Provider<TextValueHolder> settingsProvider, Provider<TransferView> analyticsProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static ServiceBundleFactory create(CoreComponentsModule module,
      Provider<ContactDetailsView> sessionProvider, Provider<EventBus> contextProvider, Provider<TextValueHolder> settingsProvider, Provider<TransferView> analyticsProvider) {
    return new ServiceBundleFactory(module, sessionProvider, contextProvider, settingsProvider, analyticsProvider);
  }

  public static CmsCallbacks provideServiceBundle(CoreComponentsModule module,
      ContactDetailsView session, EventBus context, TextValueHolder settings, TransferView analytics) {
    return Preconditions.checkNotNullFromProvides(module.cmsCallbacks(session, context, settings, analytics));
  }

  /**
   * Each call resolves all four providers afresh and calls cmsCallbacks again; this class keeps no
   * instance of its own.
   */
  @Override
  public CmsCallbacks get() {
    return provideServiceBundle(module, sessionProvider.get(), contextProvider.get(), settingsProvider.get(), analyticsProvider.get());
  }
}
