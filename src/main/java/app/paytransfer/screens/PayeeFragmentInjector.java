package app.payTransfer.screens;

import payTransfer.presenters.PayTransferPayeePresenter;

/**
 * Same-package fragment; presenter needs package access.
 */
public final class PayeeFragmentInjector {
  public static void injectRepository(PayeeFragment instance,
                                      PayTransferPayeePresenter repository) {
    instance.presenter = repository;
  }
}
