/*
 * Stateless helper that gets an InsuranceDetailsPresenter from RepositoryInteractorModule, built
 * from an InsuranceDetailsLoader and a SchedulerProvider, rejecting a null result.
 */
package app.di3;

import app.insurance.presenter.InsuranceDetailsPresenter;
import app.rx.SchedulerProvider;
import insurance.InsuranceDetailsLoader;
import dagger.internal.Preconditions;

public final class InsuranceRepositoryFactory2 {
  public static InsuranceDetailsPresenter create(
      RepositoryInteractorModule module,
      InsuranceDetailsLoader insuranceDetailsLoader,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideInsuranceDetailsFacade(insuranceDetailsLoader, schedulerProvider));
  }
}
