package app.di3;

import javax.inject.Provider;

import app.banking.repository.TaxDetailsApi;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import schedules.ScheduleService;
import wd.c_2;
import wd.e_2;

/**
 * Supplies ScheduleService through CoreComponentsModule.messageRepository, from a TaxDetailsApi
 * and the event bus.
 */
public final class ScheduleServiceFactory implements c_2<ScheduleService> {
  private final CoreComponentsModule module;

  private final Provider<TaxDetailsApi> serviceProvider;

  private final Provider<EventBus> contextProvider;

  public ScheduleServiceFactory(
      CoreComponentsModule module,
      Provider<TaxDetailsApi> serviceProvider,
      Provider<EventBus> contextProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here. Each get() resolves both providers and calls the module again.
   */
  @Override
  public ScheduleService get() {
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
   * The TaxDetailsApi comes first and the event bus second, matching messageRepository.
   */
  public static ScheduleService provideService(
      CoreComponentsModule instance,
      TaxDetailsApi service,
      EventBus eventBus) {
    return e_2.e(
        instance.messageRepository(service, eventBus));
  }
}
