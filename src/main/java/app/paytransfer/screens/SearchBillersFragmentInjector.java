/*
 * Fills a SearchBillersFragment with a PayeeSearchAdapter as mBillersAdapter and a
 * PayeeSearchPresenter as mPresenter, each through one plain static assignment.
 */
package app.payTransfer.screens;

import ui.PayeeSearchAdapter;
import payTransfer.presenters.PayeeSearchPresenter;

public final class SearchBillersFragmentInjector {
  public static void injectMBillersAdapter(SearchBillersFragment instance,
                                     PayeeSearchAdapter presenter) {
    instance.mBillersAdapter = presenter;
  }

  public static void injectMPresenter(SearchBillersFragment instance,
                                      PayeeSearchPresenter repository) {
    instance.mPresenter = repository;
  }
}
