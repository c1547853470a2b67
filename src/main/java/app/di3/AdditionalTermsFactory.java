package app.di3;

import app.openproduct.view2.OpenAccountPresenter;
import events.EventBus;
import injection.Factories;
import injection.Factory;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.OpenAccountAdditionalTermsViewModel;

@SuppressWarnings("unchecked")
public final class AdditionalTermsFactory implements Factory<OpenAccountAdditionalTermsViewModel.ViewModelFactory> {
  public static OpenAccountAdditionalTermsViewModel.ViewModelFactory create(final PresenterViewModelModule presenterViewModelModule, final OpenAccountPresenter p1, final EventBus p2, final AnalyticsTracker p3) {
    return Factories.checkNotNull(presenterViewModelModule.provideAdditionalTermsFactory(p1, p2, p3));
  }
}
