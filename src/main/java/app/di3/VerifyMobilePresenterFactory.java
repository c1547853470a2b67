package app.di3;

import cms2.CmsCallbacks;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.settings.presenters.VerifyMobilePresenter;
import wd.c_2;
import wd.e_2;

public final class VerifyMobilePresenterFactory implements c_2<VerifyMobilePresenter> {
    /**
     * Forwards the three arguments unchanged to provideVerifyMobilePresenter and passes the result
     * through e_2.e.
     */
    public static VerifyMobilePresenter create(AppComponent appComponent, CmsCallbacks cmsCallbacks, EventBus eventBus, AnalyticsTracker analyticsTracker) {
        return e_2.e(appComponent.provideVerifyMobilePresenter(cmsCallbacks, eventBus, analyticsTracker));
    }
}
