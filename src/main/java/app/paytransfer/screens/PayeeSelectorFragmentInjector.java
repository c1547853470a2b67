/*
 * Gives a PayeeSelectorFragment its PayeeListPresenter by assigning mPresenter directly; a null
 * argument is stored as null.
 */
package app.payTransfer.screens;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.PayeeSelectorFragment;

import payTransfer.presenters.PayeeListPresenter;

public final class PayeeSelectorFragmentInjector {
  public static void injectMPresenter(PayeeSelectorFragment instance,
                                      PayeeListPresenter repository) {
    instance.mPresenter = repository;
  }
}
