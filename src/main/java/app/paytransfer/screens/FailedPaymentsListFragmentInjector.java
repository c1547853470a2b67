/*
 * Fills the two injected fields of a FailedPaymentsListFragment with plain static assignments, one
 * taking a PendingPaymentsAdapter and one an UpcomingPaymentsPresenter.
 */
package app.payTransfer.screens;

import ui.PendingPaymentsAdapter;
import payTransfer.presenters.UpcomingPaymentsPresenter;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.FailedPaymentsListFragment;

public final class FailedPaymentsListFragmentInjector {
  public static void injectMFailedPaymentsAdapter(FailedPaymentsListFragment instance,
                                     PendingPaymentsAdapter presenter) {
    // No null check; a later call simply overwrites the adapter already held.
    instance.mFailedPaymentsAdapter = presenter;
  }

  /**
   * injectMPresenter sets mPresenter with an UpcomingPaymentsPresenter, and injectMFailedPaymentsAdapter sets
   * the adapter.
   */
  public static void injectMPresenter(FailedPaymentsListFragment instance,
                                      UpcomingPaymentsPresenter repository) {
    instance.mPresenter = repository;
  }
}
