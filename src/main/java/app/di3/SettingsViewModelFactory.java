/*
 * Builds a QuataTroSettingsAdapter from an Activity, a DeviceSettingsProvider and a
 * PaymentContract through ScreenModule.provideQuataTroSettingsAdapter, and holds no state. The
 * PaymentContract is the type that CoreServiceFactory3 supplies.
 */
package app.di3;

import android.app.Activity;

import app.payments.contract.PaymentContract;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import ui.QuataTroSettingsAdapter;
import dagger.internal.Preconditions;

public final class SettingsViewModelFactory {
  /**
   * Three resolved inputs reach provideQuataTroSettingsAdapter in this order. The result goes
   * through e_2.e.
   */
  public static QuataTroSettingsAdapter provideInstance(ScreenModule instance,
      Activity context, DeviceSettingsProvider settingsProvider, PaymentContract paymentContract) {
    // A null adapter from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideQuataTroSettingsAdapter(context, settingsProvider, paymentContract));
  }
}
