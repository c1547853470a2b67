package app.di3;

import android.app.Activity;

import app.payments.contract.PaymentContract;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import ui.QuataTroSettingsAdapter;
import wd.c_2;
import wd.e_2;

public final class SettingsViewModelFactory implements c_2<QuataTroSettingsAdapter> {
  /**
   * Three resolved inputs reach provideQuataTroSettingsAdapter in this order. The result goes
   * through e_2.e.
   */
  public static QuataTroSettingsAdapter provideInstance(ScreenModule instance,
      Activity context, DeviceSettingsProvider settingsProvider, PaymentContract paymentContract) {
    return e_2.e(instance.provideQuataTroSettingsAdapter(context, settingsProvider, paymentContract));
  }
}
