package app.di3;

import android.app.Activity;
import app.contactdetails.ContactDetailsHelper;
import app.contactdetails.OrganizationDetailsView;
import app.support.TextValueHolder;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class OrganizationDetailsViewFactory {
    /**
     * Forwards the Activity, contact details helper, event bus, tracker and text holder in order
     * to provideOrganizationDetailsView. No state is kept.
     */
    public static OrganizationDetailsView create(AppComponent appComponent, Activity activity, ContactDetailsHelper contactDetailsHelper, EventBus eventBus, AnalyticsTracker analyticsTracker, TextValueHolder textValueHolder) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideOrganizationDetailsView(activity, contactDetailsHelper, eventBus, analyticsTracker, textValueHolder));
    }
}
