package unauthenticated.toolbar

import locator.LocationsPresenter
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import preferences.AccountPreferences

/**
 * Presenter of the logged-out toolbar, built by the screen module from the bus, the locations
 * presenter, the account preferences and the tracker. No screen in the build asks for it yet, so
 * it declares no members beyond its constructor.
 */
class UnauthenticatedToolbarPresenter(
    eventBus: EventBus,
    locationsPresenter: LocationsPresenter,
    preferences: AccountPreferences,
    analyticsTracker: AnalyticsTracker
)
