/*
 * Static helper that forwards an Activity, contact details helper, CMS callbacks, transfer view,
 * event bus and tracker to AppComponent.provideOrganizationDetailsView and returns the
 * OrganizationDetailsView.
 */
package app.di3;

import android.app.Activity;
import app.contactdetails.ContactDetailsHelper;
import businessdetails.OrganizationDetailsView;
import app.payments.contract.TransferView;
import cms2.CmsCallbacks;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class OrganizationDetailsViewFactory {
    /**
     * The six arguments keep their order. checkNotNullFromProvides throws NullPointerException if
     * the module returns null.
     */
    public static OrganizationDetailsView create(AppComponent appComponent, Activity activity, ContactDetailsHelper contactDetailsHelper, CmsCallbacks cmsCallbacks, TransferView transferView, EventBus eventBus, AnalyticsTracker analyticsTracker) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideOrganizationDetailsView(activity, contactDetailsHelper, cmsCallbacks, transferView, eventBus, analyticsTracker));
    }
}
