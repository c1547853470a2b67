/*
 * Dagger factory for AlertsRepository whose static create obtains it from module.budgetInteractor,
 * given an AlertsProvider and SchedulerProvider the caller has already resolved.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import alerts.AlertsRepository;
import alerts4.AlertsProvider;
import app.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObserverServiceFactory implements Factory<AlertsRepository> {
  @Override
  public AlertsRepository get() {
    return null;
  }

  public static AlertsRepository create(
      CoreComponentsModule module, AlertsProvider alertsProvider, SchedulerProvider schedulerProvider) {
    // Throws NullPointerException if budgetInteractor returns null.
    return Preconditions.checkNotNullFromProvides(
        module.budgetInteractor(alertsProvider, schedulerProvider));
  }
}
