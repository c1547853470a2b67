/*
 * Builds a PaymentLabelFormatter via ScreenModule.providePaymentLabelFormatter from an Activity
 * and a DateSource. get() throws, so the static method is the only route.
 */
package app.di3;

import android.app.Activity;

import app.payment.PaymentLabelFormatter;
import app.payments.contract.DateSource;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PermissionHandlerFactory implements Factory<PaymentLabelFormatter> {
  /**
   * A null formatter from the module raises NullPointerException.
   */
  public static PaymentLabelFormatter providePermissionHandler(ScreenModule instance, Activity util,
      DateSource provider) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentLabelFormatter(util, provider));
  }

  @Override
  public PaymentLabelFormatter get() {
    throw new UnsupportedOperationException();
  }
}
