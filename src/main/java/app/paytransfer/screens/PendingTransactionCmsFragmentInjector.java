/*
 * Sets a PendingTransactionCmsFragment's presenter to the given PaymentDetailPresenter, with no
 * checks.
 */
package app.payTransfer.screens;

import payTransfer.presenters.PaymentDetailPresenter;

public final class PendingTransactionCmsFragmentInjector {
  public static void injectPresenter(PendingTransactionCmsFragment instance,
                                      PaymentDetailPresenter repository) {
    instance.presenter = repository;
  }
}
