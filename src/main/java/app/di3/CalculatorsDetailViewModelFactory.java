package app.di3;

import app.calculators.CalculatorService;
import dagger.internal.Preconditions;
import resources.mapping.IconKeyMapper;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.calculators.viewmodels.CalculatorsDetailViewModel;

public final class CalculatorsDetailViewModelFactory {
  /**
   * Static only. It takes the PresenterViewModelModule and three resolved dependencies and returns the
   * nested view model factory, not a view model.
   */
  public static CalculatorsDetailViewModel.CalculatorsDetailViewModelFactory provideCalculatorsDetail(PresenterViewModelModule analyticsModule, CalculatorService calculatorsSource, IconKeyMapper mapper, AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(analyticsModule.provideCalculatorsDetailFactory(calculatorsSource, mapper, analyticsTracker));
  }
}
