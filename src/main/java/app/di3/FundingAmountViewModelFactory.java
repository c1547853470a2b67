/*
 * Returns the nested FundingAmountViewModelFactory type that
 * PresenterViewModelModule.provideFundingAmountFactory builds from a TdInterestRatesRepository and
 * an EventBus.
 */
package app.di3;

import app.td.views.TdInterestRatesRepository;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.FundingAmountViewModel;

public final class FundingAmountViewModelFactory implements Factory<FundingAmountViewModel.FundingAmountViewModelFactory> {
  /**
   * This is the only working route, since get() throws. A null from the module becomes
   * NullPointerException.
   */
  public static FundingAmountViewModel.FundingAmountViewModelFactory provideFundingAmountViewModel(PresenterViewModelModule instance,
      TdInterestRatesRepository interestRatesRepository, EventBus errorMessageProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFundingAmountFactory(interestRatesRepository, errorMessageProvider));
  }

  @Override
  public FundingAmountViewModel.FundingAmountViewModelFactory get() {
    // The class stores no module or providers, so there is nothing for get() to build from.
    throw new UnsupportedOperationException();
  }
}
