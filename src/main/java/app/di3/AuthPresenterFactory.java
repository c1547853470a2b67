package app.di3;

import android.app.Activity;

import app.contract.SigningKeyProvider;
import app.device.ExternalNavigator;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter;
import nz.co.sytevio.mobile.ui.authentication.presenters.SelectionCredentialsPresenter;
import wd.c_2;
import wd.e_2;

public final class AuthPresenterFactory implements c_2<SelectionCredentialsPresenter> {
  /**
   * Static-only. Six caller-resolved dependencies, including the Activity and
   * FingerprintPresenter, pass through in the order provideSelectionCredentialsPresenter declares.
   */
  public static SelectionCredentialsPresenter createAuthPresenter(ScreenModule instance,
      SigningKeyProvider signingKeyProvider, EventBus eventBus, AnalyticsTracker analyticsTracker,
      Activity activity, ExternalNavigator externalNavigator,
      FingerprintPresenter fingerprintPresenter) {
    return e_2.e(instance.provideSelectionCredentialsPresenter(signingKeyProvider, eventBus, analyticsTracker, activity, externalNavigator, fingerprintPresenter));
  }
}
