package app.di3;

import app.calculators.CalculatorService;
import org.greenrobot.eventbus.EventBus;
import more.navigation.MoreNavigation;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.drawer.UnauthenticatedOptionsViewModel;
import dagger.internal.Preconditions;

public final class UnauthenticatedOptionsViewModelFactory {
  /**
   * Returns the view model factory directly. The CalculatorService is passed to the module as
   * toolsInteractor, in second position.
   */
  public static UnauthenticatedOptionsViewModel.UnauthenticatedOptionsViewModelFactory create(
      ScreenModule module,
      MoreNavigation moreNavigation,
      CalculatorService toolsInteractor,
      AnalyticsTracker analyticsTracker,
      EventBus messageBus) {
    return Preconditions.checkNotNullFromProvides(module.provideUnauthenticatedOptionsViewModel(moreNavigation, toolsInteractor, analyticsTracker, messageBus));
  }
}
