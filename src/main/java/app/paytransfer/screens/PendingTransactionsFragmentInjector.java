/*
 * Gives a PendingTransactionsFragment its TransactionAdapter and its PendingTransactionsPresenter
 * through two static setters, each a single assignment with no null check and no shared state.
 */
package app.payTransfer.screens;

import ui.TransactionAdapter;
import payTransfer.presenters.PendingTransactionsPresenter;

public final class PendingTransactionsFragmentInjector {
  public static void injectMPendingTransactionsAdapter(PendingTransactionsFragment instance,
                                     TransactionAdapter presenter) {
    instance.mPendingTransactionsAdapter = presenter;
  }

  public static void injectMPendingTransactionsPresenter(PendingTransactionsFragment instance,
                                      PendingTransactionsPresenter repository) {
    instance.mPendingTransactionsPresenter = repository;
  }
}
