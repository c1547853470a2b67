package nz.co.sytevio.mobile.infrastructure.components.modules;

import alerts.AlertsRepository;
import alerts4.AlertsProvider;
import app.rx.SchedulerProvider;
import wd.c_2;
import wd.e_2;

public final class ObserverServiceFactory implements c_2<AlertsRepository> {
  @Override
  public AlertsRepository get() {
    return null;
  }

  /**
   * Builds straight from already-resolved arguments, not Providers, and passes them to
   * module.budgetInteractor.
   */
  public static AlertsRepository create(
      CoreComponentsModule module, AlertsProvider alertsProvider, SchedulerProvider schedulerProvider) {
    return e_2.e(
        module.budgetInteractor(alertsProvider, schedulerProvider));
  }
}
