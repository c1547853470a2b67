/*
 * Static helper that builds the additional-terms view model factory through
 * PresenterViewModelModule from a presenter, an EventBus and an analytics tracker. The module's
 * result passes through Dagger's not-null check, so the helper throws rather than return null.
 */
package app.di3;

import app.openproduct.view2.OpenAccountPresenter;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.OpenAccountAdditionalTermsViewModel;

@SuppressWarnings("unchecked")
public final class AdditionalTermsFactory {
  public static OpenAccountAdditionalTermsViewModel.ViewModelFactory create(final PresenterViewModelModule presenterViewModelModule, final OpenAccountPresenter p1, final EventBus p2, final AnalyticsTracker p3) {
    return Preconditions.checkNotNullFromProvides(presenterViewModelModule.provideAdditionalTermsFactory(p1, p2, p3));
  }
}
