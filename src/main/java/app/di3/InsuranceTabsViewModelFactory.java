package app.di3;

import app.insurance.presenter.InsuranceDetailsPresenter;
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceTabsViewModel;
import wd.c_2;
import wd.e_2;

public final class InsuranceTabsViewModelFactory implements c_2<InsuranceTabsViewModel.InsuranceTabsViewModelFactory> {
  /**
   * Takes the same InsuranceDetailsPresenter type that the insurance details view model factory
   * uses.
   */
  public static InsuranceTabsViewModel.InsuranceTabsViewModelFactory create(PresenterViewModelModule module, InsuranceDetailsPresenter presenter) {
    return e_2.e(module.provideInsuranceTabsFactory(presenter));
  }
}
