/*
 * Obtains a SelectionCredentialsPresenter from a ScreenModule. Callers supply the Activity and
 * five collaborators, including a FingerprintPresenter.
 */
package app.di3;

import android.app.Activity;

import app.contract.SigningKeyProvider;
import app.device.ExternalNavigator;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.SelectionCredentialsPresenter;
import dagger.internal.Preconditions;

public final class AuthPresenterFactory {
  public static SelectionCredentialsPresenter createAuthPresenter(ScreenModule instance,
      SigningKeyProvider signingKeyProvider, EventBus eventBus, AnalyticsTracker analyticsTracker,
      Activity activity, ExternalNavigator externalNavigator,
      FingerprintPresenter fingerprintPresenter) {
    // Parameters reach provideSelectionCredentialsPresenter in declaration order, with the
    // Activity fourth, so reordering either signature must be mirrored in the other. A null result
    // raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSelectionCredentialsPresenter(signingKeyProvider, eventBus, analyticsTracker, activity, externalNavigator, fingerprintPresenter));
  }
}
