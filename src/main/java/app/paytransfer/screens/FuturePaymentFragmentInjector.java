/*
 * Gives a FuturePaymentFragment its FuturePaymentAdapter and a PaymentPartyPresenter as its
 * presenter, each through a separate static assignment that checks nothing.
 */
package app.payTransfer.screens;

import ui.FuturePaymentAdapter;
import payTransfer.presenters.PaymentPartyPresenter;

public final class FuturePaymentFragmentInjector {
  public static void injectAdapter(FuturePaymentFragment instance,
                                     FuturePaymentAdapter presenter) {
    instance.adapter = presenter;
  }

  public static void injectPresenter(FuturePaymentFragment instance,
                                      PaymentPartyPresenter repository) {
    instance.presenter = repository;
  }
}
