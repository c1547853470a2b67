package app.di3;

import android.app.Activity;

import app.auth.verification.MobileVerificationPresenter;
import app.contract.ContactFieldsView;
import wd.Factory;
import wd.Preconditions;
import xw.EventBus;

public final class ReminderServiceFactory2 implements Factory<MobileVerificationPresenter> {
    /**
     * MobileVerificationPresenter is built from the contact fields view, the event bus and the
     * Activity, passed in that order.
     */
    public static MobileVerificationPresenter provideReminderService(AppComponent appComponent, ContactFieldsView contactFieldsView, EventBus eventBus, Activity activity) {
        return Preconditions.e(appComponent.provideMobileVerificationPresenter(contactFieldsView, eventBus, activity));
    }
}
