package app.di3;

import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import preferences.AccountPreferences;
import unauthenticated.toolbar.UnauthenticatedToolbarPresenter;
import unauthenticated.toolbar.UnauthenticatedToolbarView;
import wd.c_2;
import wd.e_2;

public final class CardSyncPresenterFactory implements c_2<UnauthenticatedToolbarPresenter> {
  /**
   * Returns the toolbar presenter directly. The view comes from the caller, so each presenter gets
   * the view passed in.
   */
  public static UnauthenticatedToolbarPresenter create(
      ScreenModule module,
      EventBus messageSelectorBus,
      UnauthenticatedToolbarView view,
      AccountPreferences preferences,
      AnalyticsTracker analyticsTracker) {
    return e_2.e(module.provideUnauthenticatedToolbarPresenter(messageSelectorBus, view, preferences, analyticsTracker));
  }
}
