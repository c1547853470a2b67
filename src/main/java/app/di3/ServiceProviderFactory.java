/*
 * Produces a TwoFactorResultListener by passing a TaskProvider, a BiometricAuthenticator and a
 * TransferView to the component, and rejects a null result with NullPointerException.
 */
package app.di3;

import app.payments.contract.TransferView;
import dagger.internal.Preconditions;
import app.support.BiometricAuthenticator;
import app.callback3.TaskProvider;
import twofactor.TwoFactorResultListener;

public final class ServiceProviderFactory {
  public static TwoFactorResultListener create(AppComponent component,
      TaskProvider taskProvider, BiometricAuthenticator biometricAuthenticator,
      TransferView transferView) {
    return Preconditions.checkNotNullFromProvides(component.provideAuthenticationNavPresenter(taskProvider, biometricAuthenticator, transferView));
  }
}
