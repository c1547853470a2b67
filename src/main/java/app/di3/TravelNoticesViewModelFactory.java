package app.di3;

import app.banking.repository.CmsContentRepository;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesViewModel;
import zenvedor.ZenveDorInteractor;
import wd.c_2;
import wd.e_2;

public final class TravelNoticesViewModelFactory implements c_2<TravelNoticesViewModel.TravelNoticesViewModelFactory> {
  /**
   * Like the single travel notice factory, plus a CmsContentRepository. The EventBus goes in as
   * zenveDorStore, and the view model factory is returned directly.
   */
  public static TravelNoticesViewModel.TravelNoticesViewModelFactory create(
      ScreenModule module,
      ZenveDorInteractor zenveDorInteractor,
      EventBus zenveDorStore,
      CmsContentRepository cmsContentRepository,
      AnalyticsTracker analyticsTracker) {
    return e_2.e(module.provideTravelNoticesViewModel(zenveDorInteractor, zenveDorStore, cmsContentRepository, analyticsTracker));
  }
}
