/*
 * Sets a MakePaymentFragment's mPaymentBehaviour to the given PaymentFormPresenter, a plain
 * assignment with no checks.
 */
package app.payTransfer.screens;

import nz.co.sytevio.mobile.ui.payTransfer.helpers.PaymentFormPresenter;

public final class MakePaymentFragmentInjector {
  public static void injectMPaymentBehaviour(MakePaymentFragment instance,
                                  PaymentFormPresenter helper) {
    instance.mPaymentBehaviour = helper;
  }
}
