/*
 * Stateless helper that asks PresenterViewModelModule for the nested InsuranceTabsViewModelFactory
 * built around an InsuranceDetailsPresenter, rejecting a null result.
 */
package app.di3;

import app.insurance.presenter.InsuranceDetailsPresenter;
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceTabsViewModel;
import dagger.internal.Preconditions;

public final class InsuranceTabsViewModelFactory {
  public static InsuranceTabsViewModel.InsuranceTabsViewModelFactory create(PresenterViewModelModule module, InsuranceDetailsPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(module.provideInsuranceTabsFactory(presenter));
  }
}
