package app.di3;

import app.insurance.presenter.InsurancesPresenter;
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsurancesViewModel;
import resources.mapping.InsuranceTypeMapper;
import wd.c_2;
import wd.e_2;

public final class InsurancesViewModelFactory implements c_2<InsurancesViewModel.Factory> {
  /**
   * Returns InsurancesViewModel.Factory directly. The InsuranceTypeMapper is passed as registry.
   */
  public static InsurancesViewModel.Factory create(PresenterViewModelModule module, InsurancesPresenter presenter, InsuranceTypeMapper registry) {
    return e_2.e(module.provideInsurancesFactory(presenter, registry));
  }
}
