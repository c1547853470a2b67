/*
 * Lets Dagger obtain a TaxDetailsListener from the core module. get() takes a TaxDetailsApi, an
 * EventBus and an AlertsProvider from its three providers, in that order, and passes them with the
 * stored module to the static proxy. The proxy calls taxDetailsListener and returns its result.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import alerts4.AlertsProvider;
import org.greenrobot.eventbus.EventBus;
import app.banking.repository.TaxDetailsApi;
import velvinex.TaxDetailsListener;

/**
 * Builds a TaxDetailsListener through the module's taxDetailsListener method from a TaxDetailsApi,
 * an EventBus and an AlertsProvider.
 */
public final class TaxDetailsListenerFactory implements dagger.internal.Factory<TaxDetailsListener> {
  private final CoreComponentsModule module;

  /**
   * Supplies the repository-layer TaxDetailsApi, the same type that CoreModuleRepositoryFactory
   * returns.
   */
  private final Provider<TaxDetailsApi> serviceProvider;

  private final Provider<EventBus> dependencyProvider;

  private final Provider<AlertsProvider> settingsProvider;

  public TaxDetailsListenerFactory(CoreComponentsModule module,
      Provider<TaxDetailsApi> serviceProvider,
      Provider<EventBus> dependencyProvider,
      Provider<AlertsProvider> settingsProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.dependencyProvider = dependencyProvider;
    this.settingsProvider = settingsProvider;
  }

  public static TaxDetailsListenerFactory create(CoreComponentsModule module,
      Provider<TaxDetailsApi> serviceProvider,
      Provider<EventBus> dependencyProvider,
      Provider<AlertsProvider> settingsProvider) {
    return new TaxDetailsListenerFactory(module, serviceProvider, dependencyProvider, settingsProvider);
  }

  public static TaxDetailsListener proxyMerchantRepository(CoreComponentsModule instance,
      TaxDetailsApi service, EventBus eventBus, AlertsProvider alertsProvider) {
    // Arguments reach the module in the order api, bus, alerts. A null result throws
    // NullPointerException rather than being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.taxDetailsListener(service, eventBus, alertsProvider));
  }

  @Override public TaxDetailsListener get() {
    // All three providers and the module are called again on each get(), so this factory caches
    // nothing between calls.
    return proxyMerchantRepository(module, serviceProvider.get(), dependencyProvider.get(), settingsProvider.get());
  }
}
