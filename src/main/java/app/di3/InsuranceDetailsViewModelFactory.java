package app.di3;

import app.insurance.presenter.InsuranceDetailsPresenter;
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceDetailsViewModel;
import wd.c_2;
import wd.e_2;

public final class InsuranceDetailsViewModelFactory implements c_2<InsuranceDetailsViewModel.InsuranceDetailsViewModelFactory> {
  /**
   * Returns the view model factory built from the given presenter, not an instance of this class.
   */
  public static InsuranceDetailsViewModel.InsuranceDetailsViewModelFactory create(PresenterViewModelModule module, InsuranceDetailsPresenter presenter) {
    return e_2.e(module.provideInsuranceDetailsFactory(presenter));
  }
}
