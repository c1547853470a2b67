/*
 * Builds a FingerprintPresenter through ScreenModule's provideAuthenticationPresenter. It gathers
 * device settings, the BiometricAuthenticator, a KeystoreSigner, an EventBus, analytics, a
 * SigningKeyProvider, an ExternalNavigator and a CancellationSignalFactory. It holds no state, so
 * every call passes all eight dependencies and asks the module afresh.
 */
package app.di3;

import app.contract.SigningKeyProvider;
import app.device.ExternalNavigator;
import app.support.BiometricAuthenticator;
import app.support.KeystoreSigner;
import biometric.auth.CancellationSignalFactory;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter;
import dagger.internal.Preconditions;

public final class LoginPresenterFactory {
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
    // The eight dependencies are forwarded in parameter order, and a null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAuthenticationPresenter(deviceSettingsProvider, biometricAuthenticator, keystoreSigner, messageBus, analyticsTracker, signingKeyProvider, externalNavigator, cancellationSignalFactory));
  }
}
