package app.di3;

import app.contract.SigningKeyProvider;
import app.device.ExternalNavigator;
import app.support.BiometricAuthenticator;
import app.support.KeystoreSigner;
import biometric.auth.CancellationSignalFactory;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter;
import wd.c_2;
import wd.e_2;

public final class LoginPresenterFactory implements c_2<FingerprintPresenter> {
  /**
   * Builds the FingerprintPresenter from eight collaborators in the order the module takes them.
   * All eight types differ, so a reordering fails to compile rather than silently swapping
   * arguments.
   */
  public static FingerprintPresenter create(
      ScreenModule module,
      DeviceSettingsProvider deviceSettingsProvider,
      BiometricAuthenticator biometricAuthenticator,
      KeystoreSigner keystoreSigner,
      EventBus messageBus,
      AnalyticsTracker analyticsTracker,
      SigningKeyProvider signingKeyProvider,
      ExternalNavigator externalNavigator,
      CancellationSignalFactory cancellationSignalFactory) {
    return e_2.e(module.provideAuthenticationPresenter(deviceSettingsProvider, biometricAuthenticator, keystoreSigner, messageBus, analyticsTracker, signingKeyProvider, externalNavigator, cancellationSignalFactory));
  }
}
