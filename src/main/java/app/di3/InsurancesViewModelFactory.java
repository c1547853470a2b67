/*
 * Stateless helper that gets an InsurancesViewModel.Factory from PresenterViewModelModule, built
 * from an InsurancesPresenter and an InsuranceTypeMapper, rejecting a null result.
 */
package app.di3;

import app.insurance.presenter.InsurancesPresenter;
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsurancesViewModel;
import resources.mapping.InsuranceTypeMapper;
import dagger.internal.Preconditions;

public final class InsurancesViewModelFactory {
  public static InsurancesViewModel.Factory create(PresenterViewModelModule module, InsurancesPresenter presenter, InsuranceTypeMapper registry) {
    return Preconditions.checkNotNullFromProvides(module.provideInsurancesFactory(presenter, registry));
  }
}
