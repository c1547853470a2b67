/*
 * Makes the module's tax-details loader available to the Dagger graph. The factory keeps the
 * module and providers for the TaxDetailsApi and the event bus, get resolves both on each request,
 * and the static provideService makes the call, throwing NullPointerException on null.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.TaxDetailsApi;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import listeners.TaxDetailsLoaderListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TaxDetailsLoaderListener through CoreComponentsModule.taxDetailsLoaderListener, from a TaxDetailsApi
 * and the event bus.
 */
public final class ScheduleServiceFactory implements Factory<TaxDetailsLoaderListener> {
  private final CoreComponentsModule module;

  /**
   * Despite its name this yields the TaxDetailsApi.
   */
  private final Provider<TaxDetailsApi> serviceProvider;

  /**
   * Despite its name this yields the EventBus.
   */
  private final Provider<EventBus> contextProvider;

  public ScheduleServiceFactory(
      CoreComponentsModule module,
      Provider<TaxDetailsApi> serviceProvider,
      Provider<EventBus> contextProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TaxDetailsLoaderListener get() {
    // The API is resolved before the event bus, and nothing is stored between calls, so each get
    // reaches the module again.
    return provideService(
        module,
        serviceProvider.get(),
        contextProvider.get());
  }

  public static ScheduleServiceFactory create(
      CoreComponentsModule module,
      Provider<TaxDetailsApi> serviceProvider,
      Provider<EventBus> contextProvider) {
    return new ScheduleServiceFactory(module, serviceProvider, contextProvider);
  }

  /**
   * The TaxDetailsApi comes first and the event bus second, matching taxDetailsLoaderListener.
   */
  public static TaxDetailsLoaderListener provideService(
      CoreComponentsModule instance,
      TaxDetailsApi service,
      EventBus eventBus) {
    return Preconditions.checkNotNullFromProvides(
        instance.taxDetailsLoaderListener(service, eventBus));
  }
}
