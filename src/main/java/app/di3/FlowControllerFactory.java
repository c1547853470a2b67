/*
 * Produces a TaxPaymentMapping via ScreenModule.provideTaxPaymentMapping from an AccountsView, an
 * Activity, an AccountImageHelper, a PaymentLabelFormatter and a FeatureFlags. get() throws, so
 * callers must use the static method.
 */
package app.di3;

import android.app.Activity;

import app.banking.repository.AccountsView;
import app.eventbus.FeatureFlags;
import app.payment.PaymentLabelFormatter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import images.AccountImageHelper;
import cyvatia.TaxPaymentMapping;

public final class FlowControllerFactory implements Factory<TaxPaymentMapping> {
  /**
   * Arguments pass through in the order received. A null result raises NullPointerException.
   */
  public static TaxPaymentMapping provideFlowController(ScreenModule instance, AccountsView payeeService, Activity communication, AccountImageHelper imageLoader,
      PaymentLabelFormatter labelHandler, FeatureFlags loggingProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaxPaymentMapping(payeeService, communication, imageLoader, labelHandler, loggingProvider));
  }

  @Override
  public TaxPaymentMapping get() {
    throw new UnsupportedOperationException();
  }
}
