/*
 * Static setters that place injected collaborators into FingerprintSetupFragment2's
 * package-private fields: a KeystoreSigner held as navigator, an alert dialog helper, a
 * CancellationSignalFactory held as biometricHelper, and a fingerprint login presenter. Each
 * setter only assigns.
 */
package app.base2;

import app.fingerprint2.FingerprintLoginPresenter;
import app.support.KeystoreSigner;

import biometric.auth.CancellationSignalFactory;

import transactions.AlertDialogHelper;

/**
 * Dependency injection methods for {@link FingerprintSetupFragment2}.
 */
public final class FragmentInjector {
  public static void injectNavigator(FingerprintSetupFragment2 instance,
      KeystoreSigner navigator) {
    instance.navigator = navigator;
  }

  public static void injectAlertDialogHelper(FingerprintSetupFragment2 instance,
      AlertDialogHelper alertDialogHelper) {
    instance.alertDialogHelper = alertDialogHelper;
  }

  public static void injectBiometricHelper(FingerprintSetupFragment2 instance,
      CancellationSignalFactory biometricHelper) {
    instance.biometricHelper = biometricHelper;
  }

  public static void injectFingerprintPresenter(FingerprintSetupFragment2 instance,
      FingerprintLoginPresenter fingerprintPresenter) {
    instance.fingerprintPresenter = fingerprintPresenter;
  }
}
