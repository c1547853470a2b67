/*
 * Fills a FuturePaymentDetailsFragment's adapter with a DetailAdapter and its presenter with a
 * FuturePaymentPresenter, each by a single unchecked assignment.
 */
package app.payTransfer.screens;

import ui.DetailAdapter;
import payTransfer.presenters.FuturePaymentPresenter;

public final class FuturePaymentDetailsFragmentInjector {
  public static void injectAdapter(FuturePaymentDetailsFragment instance,
                                     DetailAdapter presenter) {
    instance.adapter = presenter;
  }

  public static void injectPresenter(FuturePaymentDetailsFragment instance,
                                      FuturePaymentPresenter repository) {
    instance.presenter = repository;
  }
}
