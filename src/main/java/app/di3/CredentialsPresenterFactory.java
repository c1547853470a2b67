/*
 * Static helper that forwards a signing key provider, event bus, analytics tracker, Activity and
 * ExternalNavigator to AppComponent.provideCredentialsPresenter and returns the
 * CredentialsPresenter.
 */
package app.di3;

import android.app.Activity;
import app.contract.SigningKeyProvider;
import app.device.ExternalNavigator;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter;
import dagger.internal.Preconditions;

public final class CredentialsPresenterFactory {
    /**
     * Arguments pass through in the order received. A null presenter makes
     * checkNotNullFromProvides throw NullPointerException.
     */
    public static CredentialsPresenter create(AppComponent appComponent, SigningKeyProvider signingKeyProvider, EventBus eventBus, AnalyticsTracker analyticsTracker, Activity activity, ExternalNavigator externalNavigator) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideCredentialsPresenter(signingKeyProvider, eventBus, analyticsTracker, activity, externalNavigator));
    }
}
