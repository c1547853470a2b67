package app.di3;

import calculators.CalculatorsSource;
import events.EventBus;
import more.navigation.MoreNavigation;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.drawer.UnauthenticatedOptionsViewModel;
import wd.c_2;
import wd.e_2;

public final class UnauthenticatedOptionsViewModelFactory implements c_2<UnauthenticatedOptionsViewModel.UnauthenticatedOptionsViewModelFactory> {
  /**
   * Returns the view model factory directly. The CalculatorsSource is passed to the module as
   * toolsInteractor, in second position.
   */
  public static UnauthenticatedOptionsViewModel.UnauthenticatedOptionsViewModelFactory create(
      ScreenModule module,
      MoreNavigation moreNavigation,
      CalculatorsSource toolsInteractor,
      AnalyticsTracker analyticsTracker,
      EventBus messageBus) {
    return e_2.e(module.provideUnauthenticatedOptionsViewModel(moreNavigation, toolsInteractor, analyticsTracker, messageBus));
  }
}
