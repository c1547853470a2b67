/*
 * Two static setters fill a BasePayeeListFragment: helper gets the AlertDialogHelper and
 * payeesAdapter gets the PayeeListAdapter. Each is a plain assignment, so the calls can come in
 * any order.
 */
package app.payTransfer.screens;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.BasePayeeListFragment;

import ui.PayeeListAdapter;
import transactions.AlertDialogHelper;

public final class BasePayeeListFragmentInjector {
  public static void injectHelper(BasePayeeListFragment instance,
                                     AlertDialogHelper navigator) {
    instance.helper = navigator;
  }

  public static void injectPayeesAdapter(BasePayeeListFragment instance,
                                     PayeeListAdapter presenter) {
    instance.payeesAdapter = presenter;
  }
}
