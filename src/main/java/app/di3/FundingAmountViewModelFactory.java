package app.di3;

import app.td.views.TdInterestRatesRepository;
import events.EventBus;
import factory.Factories;
import factory.Factory;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.FundingAmountViewModel;

/**
 * get() always throws. The ViewModelFactory is made only by the static method, from a
 * TdInterestRatesRepository and an EventBus.
 */
public final class FundingAmountViewModelFactory implements Factory<FundingAmountViewModel.ViewModelFactory> {
  public static FundingAmountViewModel.ViewModelFactory provideFundingAmountViewModel(PresenterViewModelModule instance,
      TdInterestRatesRepository interestRatesRepository, EventBus errorMessageProvider) {
    return Factories.checkNotNull(instance.provideFundingAmountFactory(interestRatesRepository, errorMessageProvider));
  }

  @Override
  public FundingAmountViewModel.ViewModelFactory get() {
    throw new UnsupportedOperationException();
  }
}
