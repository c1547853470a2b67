package app.di3;

import android.app.Activity;

import app.payment.PaymentLabelFormatter;
import app.payments.contract.DateSource;
import factory.Factories;
import factory.Factory;

/**
 * A PaymentLabelFormatter needs an Activity and a DateSource passed to the static method; get()
 * always throws.
 */
public final class PermissionHandlerFactory implements Factory<PaymentLabelFormatter> {
  public static PaymentLabelFormatter providePermissionHandler(ScreenModule instance, Activity util,
      DateSource provider) {
    return Factories.checkNotNull(instance.providePaymentLabelFormatter(util, provider));
  }

  @Override
  public PaymentLabelFormatter get() {
    throw new UnsupportedOperationException();
  }
}
