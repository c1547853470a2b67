package app.di3;

import app.insurance.presenter.InsurancesPresenter;
import app.rx.SchedulerProvider;
import insurance.InsurancesLoader;
import wd.c_2;
import wd.e_2;

public final class InsuranceListRepositoryFactory implements c_2<InsurancesPresenter> {
  /**
   * Returns the presenter built from a loader and a scheduler provider, not an instance of this
   * class.
   */
  public static InsurancesPresenter create(
      RepositoryInteractorModule module,
      InsurancesLoader insurancesLoader,
      SchedulerProvider schedulerProvider) {
    return e_2.e(module.provideInsurancesFacade(insurancesLoader, schedulerProvider));
  }
}
