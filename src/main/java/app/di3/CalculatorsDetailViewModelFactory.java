package app.di3;

import calculators.CalculatorsSource;
import inject.BindingFactory;
import inject.Factories;
import resources.mapping.IconKeyMapper;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.calculators.viewmodels.CalculatorsDetailViewModel;

public final class CalculatorsDetailViewModelFactory implements BindingFactory<CalculatorsDetailViewModel.CalculatorsDetailViewModelFactory> {
  /**
   * Static only. It takes the AnalyticsModule and three resolved dependencies and returns the
   * nested view model factory, not a view model.
   */
  public static CalculatorsDetailViewModel.CalculatorsDetailViewModelFactory provideCalculatorsDetail(AnalyticsModule analyticsModule, CalculatorsSource calculatorsSource, IconKeyMapper mapper, AnalyticsTracker analyticsTracker) {
    return Factories.checkNotNull(analyticsModule.provideCalculatorsDetailFactory(calculatorsSource, mapper, analyticsTracker));
  }
}
