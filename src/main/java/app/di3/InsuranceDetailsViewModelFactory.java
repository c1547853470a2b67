/*
 * Stateless helper that asks PresenterViewModelModule for the nested
 * InsuranceDetailsViewModelFactory built around an InsuranceDetailsPresenter, rejecting a null
 * result.
 */
package app.di3;

import app.insurance.presenter.InsuranceDetailsPresenter;
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceDetailsViewModel;
import dagger.internal.Preconditions;

public final class InsuranceDetailsViewModelFactory {
  public static InsuranceDetailsViewModel.InsuranceDetailsViewModelFactory create(PresenterViewModelModule module, InsuranceDetailsPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(module.provideInsuranceDetailsFactory(presenter));
  }
}
