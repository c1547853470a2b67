package app.di3;

import android.app.Activity;
import app.contract.SigningKeyProvider;
import app.device.ExternalNavigator;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.authentication.presenters.CredentialsPresenter;
import wd.c_2;
import wd.e_2;

public final class CredentialsPresenterFactory implements c_2<CredentialsPresenter> {
    /**
     * Forwards the five resolved arguments to provideCredentialsPresenter in the same order. The
     * result passes through e_2.e and is not cached.
     */
    public static CredentialsPresenter create(AppComponent appComponent, SigningKeyProvider signingKeyProvider, EventBus eventBus, AnalyticsTracker analyticsTracker, Activity activity, ExternalNavigator externalNavigator) {
        return e_2.e(appComponent.provideCredentialsPresenter(signingKeyProvider, eventBus, analyticsTracker, activity, externalNavigator));
    }
}
