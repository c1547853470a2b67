/*
 * Injects a DirectDebitsListFragment's DirectDebitAdapter and its DirectDebitListPresenter through
 * two independent static assignments; neither checks its argument, and calling one again replaces
 * the earlier value.
 */
package app.payTransfer.screens;

import ui.DirectDebitAdapter;
import payTransfer.presenters.DirectDebitListPresenter;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.DirectDebitsListFragment;

public final class DirectDebitsListFragmentInjector {
  public static void injectDirectDebitsAdapter(DirectDebitsListFragment instance,
                                     DirectDebitAdapter presenter) {
    instance.directDebitsAdapter = presenter;
  }

  public static void injectPresenter(DirectDebitsListFragment instance,
                                      DirectDebitListPresenter repository) {
    instance.presenter = repository;
  }
}
