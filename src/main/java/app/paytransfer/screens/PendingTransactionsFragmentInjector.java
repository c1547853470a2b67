package app.payTransfer.screens;

import ui.TransactionAdapter;
import payTransfer.presenters.PendingTransactionsPresenter;

/**
 * Same package as the fragment.
 */
public final class PendingTransactionsFragmentInjector {
  /**
   * Sets pendingAdapter from a TransactionAdapter.
   */
  public static void injectPresenter(PendingTransactionsFragment instance,
                                     TransactionAdapter presenter) {
    instance.mPendingTransactionsAdapter = presenter;
  }

  public static void injectRepository(PendingTransactionsFragment instance,
                                      PendingTransactionsPresenter repository) {
    instance.mPendingTransactionsPresenter = repository;
  }
}
