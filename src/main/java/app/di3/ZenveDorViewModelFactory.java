package app.di3;

import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorViewModel;
import zenvedor.ZenveDorInteractor;
import wd.c_2;
import wd.e_2;

public final class ZenveDorViewModelFactory implements c_2<ZenveDorViewModel.ViewModelFactory> {
  /**
   * Returns the view model factory directly. The EventBus arrives as zenveDorStore and is
   * handed to the module unchanged.
   */
  public static ZenveDorViewModel.ViewModelFactory create(
      ScreenModule module,
      ZenveDorInteractor zenveDorInteractor,
      EventBus zenveDorStore,
      AnalyticsTracker analyticsTracker) {
    return e_2.e(module.provideZenveDorViewModel(zenveDorInteractor, zenveDorStore, analyticsTracker));
  }
}
