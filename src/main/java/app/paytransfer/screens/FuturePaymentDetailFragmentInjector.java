/*
 * Three static setters fill a FuturePaymentDetailFragment with a DetailAdapter, an
 * AlertDialogHelper and a FuturePaymentDetailsPresenter; each only assigns one field, so they may
 * run in any order.
 */
package app.payTransfer.screens;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.FuturePaymentDetailFragment;

import ui.DetailAdapter;
import transactions.AlertDialogHelper;
import payTransfer.presenters.FuturePaymentDetailsPresenter;

public final class FuturePaymentDetailFragmentInjector {
  public static void injectAdapter(FuturePaymentDetailFragment instance,
                                     DetailAdapter presenter) {
    instance.adapter = presenter;
  }

  public static void injectAlertDialogHelper(FuturePaymentDetailFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectPresenter(FuturePaymentDetailFragment instance,
                                      FuturePaymentDetailsPresenter repository) {
    // Stores a FuturePaymentDetailsPresenter, whereas the similarly named
    // FuturePaymentDetailsFragment gets a FuturePaymentPresenter.
    instance.presenter = repository;
  }
}
