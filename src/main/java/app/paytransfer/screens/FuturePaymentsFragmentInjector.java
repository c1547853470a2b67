/*
 * Static setters that fill four fields of a FuturePaymentsFragment: its TransactionListAdapter, a
 * FeatureFlags object, its UpcomingPaymentsListPresenter and a DateSource. Each assigns one field
 * without checks, so order is free.
 */
package app.payTransfer.screens;

import ui.TransactionListAdapter;
import app.eventbus.FeatureFlags;
import payTransfer.presenters.UpcomingPaymentsListPresenter;
import app.payments.contract.DateSource;

public final class FuturePaymentsFragmentInjector {
  public static void injectMAdapter(FuturePaymentsFragment instance,
                                     TransactionListAdapter presenter) {
    instance.mAdapter = presenter;
  }

  public static void injectNavigator(FuturePaymentsFragment instance,
                                    FeatureFlags settings) {
    // The FeatureFlags value is what the fragment's navigator field holds.
    instance.navigator = settings;
  }

  public static void injectMPresenter(FuturePaymentsFragment instance,
                                      UpcomingPaymentsListPresenter repository) {
    instance.mPresenter = repository;
  }

  public static void injectFormatter(FuturePaymentsFragment instance,
                                     DateSource navigator) {
    // The DateSource passed in becomes the fragment's formatter.
    instance.formatter = navigator;
  }
}
