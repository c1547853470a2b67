/*
 * Static setters that fill a TermDepositAccountSelectorPayTransferFragment with an
 * AccountsAdapter, an AlertDialogHelper and an AccountSelectorView, the same three types
 * AccountSelectorFragmentInjector takes, here written to m-prefixed fields. Each setter only
 * assigns, with no checks.
 */
package app.payTransfer.screens;

import adapters.AccountsAdapter;
import transactions.AlertDialogHelper;
import accountselector.view.AccountSelectorView;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.TermDepositAccountSelectorPayTransferFragment;

public final class TermDepositAccountSelectorFragmentInjector {
  public static void injectMAccountsAdapter(TermDepositAccountSelectorPayTransferFragment instance,
                                     AccountsAdapter presenter) {
    instance.mAccountsAdapter = presenter;
  }

  public static void injectMDialogHelper(TermDepositAccountSelectorPayTransferFragment instance,
                                     AlertDialogHelper navigator) {
    instance.mDialogHelper = navigator;
  }

  public static void injectMPresenter(TermDepositAccountSelectorPayTransferFragment instance,
                                     AccountSelectorView viewModel) {
    // The AccountSelectorView is held as mPresenter.
    instance.mPresenter = viewModel;
  }
}
