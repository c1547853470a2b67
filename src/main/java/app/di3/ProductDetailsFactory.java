package app.di3;

import android.app.Activity;

import app.support.BiometricAuthenticator;
import app.payments.contract.TransferView;
import app.auth.verification.RegistrationStepPresenter;
import events.EventBus;
import registration.MaskedMobileNumberHolder;
import wd.c_2;
import wd.e_2;

/**
 * Static-only. Builds the RegistrationStepPresenter from ScreenModule, passing the biometric
 * authenticator, Activity, event bus, masked number holder and TransferView in that order.
 */
public final class ProductDetailsFactory implements c_2<RegistrationStepPresenter> {
  public static RegistrationStepPresenter provideDetails(
      ScreenModule instance,
BiometricAuthenticator biometricAuthenticator,
                           Activity activity,
      EventBus eventbus,
                    MaskedMobileNumberHolder maskedMobileNumberHolder,
                     TransferView transferView) {

    //noinspection ConstantConditions
    return e_2.e(
        instance.provideRegistrationStepPresenter(
                biometricAuthenticator, activity, eventbus, maskedMobileNumberHolder, transferView));
  }
}
