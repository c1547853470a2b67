/*
 * Builds a RegistrationStepPresenter through ScreenModule.provideRegistrationStepPresenter from
 * the biometric authenticator, activity, event bus, masked mobile number holder and transfer view,
 * in that order, and throws NullPointerException when the module returns null.
 */
package app.di3;

import android.app.Activity;

import app.support.BiometricAuthenticator;
import app.payments.contract.TransferView;
import app.auth.verification.RegistrationStepPresenter;
import org.greenrobot.eventbus.EventBus;
import mobilenumber.MaskedMobileNumberHolder;
import dagger.internal.Preconditions;

public final class ProductDetailsFactory {
  /**
   * Arguments are forwarded unchanged and no result is cached, so each call reaches the module
   * again.
   */
  public static RegistrationStepPresenter provideDetails(
      ScreenModule instance,
BiometricAuthenticator biometricAuthenticator,
                           Activity activity,
      EventBus eventbus,
                    MaskedMobileNumberHolder maskedMobileNumberHolder,
                     TransferView transferView) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(
        instance.provideRegistrationStepPresenter(
                biometricAuthenticator, activity, eventbus, maskedMobileNumberHolder, transferView));
  }
}
