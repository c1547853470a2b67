/*
 * Static helper that forwards six dependencies, in the order received, to
 * AppComponent.provideBusinessDetailsView and returns the BusinessDetailsView.
 */
package app.di3;

import android.app.Activity;
import app.contactdetails.ContactDetailsHelper;
import businessdetails.BusinessDetailsView;
import cms2.CmsCallbacks;
import app.payments.contract.TransferView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class BusinessDetailsViewFactory {
    /**
     * The argument order must match provideBusinessDetailsView's parameters. A null result makes
     * checkNotNullFromProvides throw NullPointerException.
     */
    public static BusinessDetailsView create(AppComponent appComponent, Activity activity, ContactDetailsHelper contactDetailsHelper, CmsCallbacks cmsCallbacks, TransferView transferView, EventBus eventBus, AnalyticsTracker analyticsTracker) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideBusinessDetailsView(activity, contactDetailsHelper, cmsCallbacks, transferView, eventBus, analyticsTracker));
    }
}
