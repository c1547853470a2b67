package app.di3;

import android.app.Activity;
import app.contactdetails.ContactDetailsHelper;
import app.contactdetails.OrganizationDetailsView;
import app.support.TextValueHolder;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class OrganizationDetailsViewFactory implements c_2<OrganizationDetailsView> {
    /**
     * Forwards the Activity, contact details helper, event bus, tracker and text holder in order
     * to provideOrganizationDetailsView. No state is kept.
     */
    public static OrganizationDetailsView create(AppComponent appComponent, Activity activity, ContactDetailsHelper contactDetailsHelper, EventBus eventBus, AnalyticsTracker analyticsTracker, TextValueHolder textValueHolder) {
        return e_2.e(appComponent.provideOrganizationDetailsView(activity, contactDetailsHelper, eventBus, analyticsTracker, textValueHolder));
    }
}
