/*
 * Static helper that returns a VerifyMobilePresenter from
 * AppComponent.provideVerifyMobilePresenter, given CMS callbacks, event bus and tracker.
 */
package app.di3;

import cms2.CmsCallbacks;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.settings.presenters.VerifyMobilePresenter;
import dagger.internal.Preconditions;

public final class VerifyMobilePresenterFactory {
    /**
     * A null result throws NullPointerException through checkNotNullFromProvides.
     */
    public static VerifyMobilePresenter create(AppComponent appComponent, CmsCallbacks cmsCallbacks, EventBus eventBus, AnalyticsTracker analyticsTracker) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideVerifyMobilePresenter(cmsCallbacks, eventBus, analyticsTracker));
    }
}
