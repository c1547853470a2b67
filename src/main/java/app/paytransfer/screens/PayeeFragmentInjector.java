/*
 * Stores a PayTransferPayeePresenter as the presenter of a PayeeFragment, assigning it unchecked.
 */
package app.payTransfer.screens;

import payTransfer.presenters.PayTransferPayeePresenter;

public final class PayeeFragmentInjector {
  public static void injectPresenter(PayeeFragment instance,
                                      PayTransferPayeePresenter repository) {
    instance.presenter = repository;
  }
}
