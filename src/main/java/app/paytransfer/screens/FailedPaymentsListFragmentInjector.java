package app.payTransfer.screens;

import ui.PendingPaymentsAdapter;
import payTransfer.presenters.UpcomingPaymentsPresenter;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.FailedPaymentsListFragment;

/**
 * Writes public fields of a fragment from another package.
 */
public final class FailedPaymentsListFragmentInjector {
  public static void injectPresenter(FailedPaymentsListFragment instance,
                                     PendingPaymentsAdapter presenter) {
    instance.mFailedPaymentsAdapter = presenter;
  }

  /**
   * injectRepository sets presenter with an UpcomingPaymentsPresenter, and injectPresenter sets
   * the adapter.
   */
  public static void injectRepository(FailedPaymentsListFragment instance,
                                      UpcomingPaymentsPresenter repository) {
    instance.mPresenter = repository;
  }
}
