/*
 * Builds an UnauthenticatedToolbarPresenter from ScreenModule out of an EventBus, a
 * LocationsPresenter, AccountPreferences and an AnalyticsTracker, forwarded in that order. Nothing
 * is kept between calls; each call asks the module again and rejects a null result.
 */
package app.di3;

import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import preferences.AccountPreferences;
import unauthenticated.toolbar.UnauthenticatedToolbarPresenter;
import locator.LocationsPresenter;
import dagger.internal.Preconditions;

public final class CardSyncPresenterFactory {
  public static UnauthenticatedToolbarPresenter create(
      ScreenModule module,
      EventBus messageSelectorBus,
      LocationsPresenter view,
      AccountPreferences preferences,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(module.provideUnauthenticatedToolbarPresenter(messageSelectorBus, view, preferences, analyticsTracker));
  }
}
