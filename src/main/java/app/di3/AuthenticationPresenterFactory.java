package app.di3;

import app.auth.verification.BiometricAuthDelegate;
import nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter;
import wd.c_2;
import wd.e_2;

public final class AuthenticationPresenterFactory implements c_2<BiometricAuthDelegate> {
  /**
   * Wraps a resolved FingerprintPresenter by way of provideCredentialsPresenterFactory. The result
   * goes through e_2.e.
   */
  public static BiometricAuthDelegate provideInstance(ScreenModule instance,
      FingerprintPresenter fingerprintPresenter) {
    return e_2.e(instance.provideCredentialsPresenterFactory(fingerprintPresenter));
  }
}
