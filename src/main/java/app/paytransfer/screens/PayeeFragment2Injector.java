/*
 * Sets the mPresenter field of a PayeeFragment2 to the given PayeePresenter, without any check.
 */
package app.payTransfer.screens;

import payTransfer.presenters.PayeePresenter;

public final class PayeeFragment2Injector {
  public static void injectMPresenter(PayeeFragment2 instance,
                                      PayeePresenter repository) {
    instance.mPresenter = repository;
  }
}
