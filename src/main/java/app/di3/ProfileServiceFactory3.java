package app.di3;

import cms2.CmsInteractor;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.belrivia.BelriViaDetailsPresenter;
import app.belrivia.BelriViaToggleListener;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class ProfileServiceFactory3 {
    /**
     * BelriViaDetailsPresenter is built by AppComponent from the toggle listener, CMS
     * interactor, event bus and analytics tracker, forwarded in that order.
     */
    public static BelriViaDetailsPresenter provideProfileService(AppComponent appComponent, BelriViaToggleListener belriViaToggleListener, CmsInteractor cmsInteractor, EventBus eventBus, AnalyticsTracker analyticsTracker) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideBelriViaDetailsPresenter(belriViaToggleListener, cmsInteractor, eventBus, analyticsTracker));
    }
}
