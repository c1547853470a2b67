/*
 * Stateless helper that gets an InsurancesPresenter from RepositoryInteractorModule, built from an
 * InsurancesLoader and a SchedulerProvider, rejecting a null result.
 */
package app.di3;

import app.insurance.presenter.InsurancesPresenter;
import app.rx.SchedulerProvider;
import insurance.InsurancesLoader;
import dagger.internal.Preconditions;

public final class InsuranceListRepositoryFactory {
  public static InsurancesPresenter create(
      RepositoryInteractorModule module,
      InsurancesLoader insurancesLoader,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideInsurancesFacade(insurancesLoader, schedulerProvider));
  }
}
