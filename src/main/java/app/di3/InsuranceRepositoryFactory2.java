package app.di3;

import app.insurance.presenter.InsuranceDetailsPresenter;
import app.rx.SchedulerProvider;
import insurance.InsuranceDetailsLoader;
import wd.c_2;
import wd.e_2;

public final class InsuranceRepositoryFactory2 implements c_2<InsuranceDetailsPresenter> {
  /**
   * Here create returns the presenter itself rather than an instance of this class. The module
   * result passes through e_2.e first.
   */
  public static InsuranceDetailsPresenter create(
      RepositoryInteractorModule module,
      InsuranceDetailsLoader insuranceDetailsLoader,
      SchedulerProvider schedulerProvider) {
    return e_2.e(module.provideInsuranceDetailsFacade(insuranceDetailsLoader, schedulerProvider));
  }
}
