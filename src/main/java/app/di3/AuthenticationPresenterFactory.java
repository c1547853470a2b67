/*
 * Wraps a FingerprintPresenter into a BiometricAuthDelegate by calling
 * ScreenModule.provideCredentialsPresenterFactory, and throws NullPointerException if that call
 * yields null.
 */
package app.di3;

import app.auth.verification.BiometricAuthDelegate;
import nz.co.sytevio.mobile.ui.authentication.presenters.FingerprintPresenter;
import dagger.internal.Preconditions;

public final class AuthenticationPresenterFactory {
  public static BiometricAuthDelegate provideInstance(ScreenModule instance,
      FingerprintPresenter fingerprintPresenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideCredentialsPresenterFactory(fingerprintPresenter));
  }
}
