package app.di3;

import android.app.Activity;
import app.payments.contract.TransferView;
import app.ui.security.SecurityPresenter;
import cms2.CmsCallbacks;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class SecurityPresenterFactory implements c_2<SecurityPresenter> {
    /**
     * Forwards the five arguments unchanged and in order to provideSecurityPresenter. This class
     * holds no state.
     */
    public static SecurityPresenter create(AppComponent appComponent, CmsCallbacks cmsCallbacks, EventBus eventBus, TransferView transferView, AnalyticsTracker analyticsTracker, Activity activity) {
        return e_2.e(appComponent.provideSecurityPresenter(cmsCallbacks, eventBus, transferView, analyticsTracker, activity));
    }
}
