/*
 * Static helper that returns a VerificationPresenter from
 * AppComponent.provideOnboardingCompletePresenter, given CMS callbacks, event bus, transfer view,
 * tracker and Activity.
 */
package app.di3;

import android.app.Activity;
import app.payments.contract.TransferView;
import app.ui.security.VerificationPresenter;
import cms2.CmsCallbacks;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class SecurityPresenterFactory {
    /**
     * Arguments keep their order. A null result throws NullPointerException from
     * checkNotNullFromProvides.
     */
    public static VerificationPresenter create(AppComponent appComponent, CmsCallbacks cmsCallbacks, EventBus eventBus, TransferView transferView, AnalyticsTracker analyticsTracker, Activity activity) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideOnboardingCompletePresenter(cmsCallbacks, eventBus, transferView, analyticsTracker, activity));
    }
}
