/*
 * Static helper that asks the AppComponent for a MobileVerificationPresenter built from a
 * ContactFieldsView, the EventBus and an Activity, passed in that order, and throws if it gets
 * null.
 */
package app.di3;

import android.app.Activity;

import app.auth.verification.MobileVerificationPresenter;
import app.contract.ContactFieldsView;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class ReminderServiceFactory2 {
    public static MobileVerificationPresenter provideReminderService(AppComponent appComponent, ContactFieldsView contactFieldsView, EventBus eventBus, Activity activity) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideMobileVerificationPresenter(contactFieldsView, eventBus, activity));
    }
}
