package app.di3;

import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor.ZenveDorViewModel;
import nz.co.sytevio.mobile.infrastructure.interactors.settings.zenvedor.ZenveDorInteractor;
import dagger.internal.Preconditions;

public final class ZenveDorViewModelFactory {
  /**
   * Returns the view model factory directly. The EventBus arrives as zenveDorStore and is
   * handed to the module unchanged.
   */
  public static ZenveDorViewModel.ViewModelFactory create(
      ScreenModule module,
      ZenveDorInteractor zenveDorInteractor,
      EventBus zenveDorStore,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(module.provideZenveDorViewModel(zenveDorInteractor, zenveDorStore, analyticsTracker));
  }
}
