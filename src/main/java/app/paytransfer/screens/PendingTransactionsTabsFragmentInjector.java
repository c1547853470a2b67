/*
 * Stores the given PendingTabsPresenter in the mPresenter field of a
 * PendingTransactionsTabsFragment, unchecked.
 */
package app.payTransfer.screens;

import payTransfer.presenters.PendingTabsPresenter;

public final class PendingTransactionsTabsFragmentInjector {
  public static void injectMPresenter(PendingTransactionsTabsFragment instance,
                                      PendingTabsPresenter repository) {
    instance.mPresenter = repository;
  }
}
