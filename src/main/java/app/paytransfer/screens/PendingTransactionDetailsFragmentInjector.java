/*
 * Fills a PendingTransactionDetailsFragment's adapter, dialog helper and presenter with a
 * CollapsibleDetailAdapter, an AlertDialogHelper and a TransactionDetailsPresenter. Each static
 * setter writes one field only, so they can run in any order and a later call replaces an earlier
 * value.
 */
package app.payTransfer.screens;

import ui.CollapsibleDetailAdapter;
import transactions.AlertDialogHelper;
import payTransfer.presenters.TransactionDetailsPresenter;

public final class PendingTransactionDetailsFragmentInjector {
  public static void injectMAdapter(PendingTransactionDetailsFragment instance,
                                     CollapsibleDetailAdapter presenter) {
    instance.mAdapter = presenter;
  }

  public static void injectMAlertDialogHelper(PendingTransactionDetailsFragment instance,
                                     AlertDialogHelper navigator) {
    instance.mAlertDialogHelper = navigator;
  }

  public static void injectMPresenter(PendingTransactionDetailsFragment instance,
                                      TransactionDetailsPresenter repository) {
    instance.mPresenter = repository;
  }
}
