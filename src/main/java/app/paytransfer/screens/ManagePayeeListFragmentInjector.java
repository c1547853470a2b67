/*
 * Stores a ManagePayeesPresenter in the mPresenter field of a ManagePayeeListFragment; the
 * argument is not checked, so null is kept.
 */
package app.payTransfer.screens;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.ManagePayeeListFragment;

import payTransfer.presenters.ManagePayeesPresenter;

public final class ManagePayeeListFragmentInjector {
  public static void injectMPresenter(ManagePayeeListFragment instance,
                                     ManagePayeesPresenter presenter) {
    instance.mPresenter = presenter;
  }
}
