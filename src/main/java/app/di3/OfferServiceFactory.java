/*
 * Static helper that obtains a PasswordChangePresenter from the AppComponent, forwarding
 * ContactActions, the EventBus, the analytics tracker and the app.payments.contract TransferView
 * in that order. A null result is rejected.
 */
package app.di3;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import app.ui.security.PasswordChangePresenter;
import app.payments.contract.TransferView;
import app.contract.ContactActions;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class OfferServiceFactory {
    public static PasswordChangePresenter provideOfferService(AppComponent appComponent, ContactActions contactActions, EventBus eventBus, AnalyticsTracker analyticsTracker, TransferView transferView) {
        return Preconditions.checkNotNullFromProvides(appComponent.providePasswordChangePresenter(contactActions, eventBus, analyticsTracker, transferView));
    }
}
