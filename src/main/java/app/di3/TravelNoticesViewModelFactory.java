package app.di3;

import app.banking.repository.CmsContentRepository;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.TravelNoticesViewModel;
import nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor;
import dagger.internal.Preconditions;

public final class TravelNoticesViewModelFactory {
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
    return Preconditions.checkNotNullFromProvides(module.provideTravelNoticesViewModel(zenveDorInteractor, zenveDorStore, cmsContentRepository, analyticsTracker));
  }
}
