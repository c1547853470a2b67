/*
 * Static setters that write an AccountsAdapter, an AlertDialogHelper and an AccountSelectorView
 * into the accountsAdapter, dialogHelper and presenter fields of an AccountSelectorFragment; each
 * one only assigns, so call order is free and a null argument is stored as given.
 */
package app.payTransfer.screens;

import adapters.AccountsAdapter;
import transactions.AlertDialogHelper;
import accountselector.view.AccountSelectorView;

public final class AccountSelectorFragmentInjector {
  public static void injectAccountsAdapter(AccountSelectorFragment instance,
                                     AccountsAdapter presenter) {
    instance.accountsAdapter = presenter;
  }

  public static void injectDialogHelper(AccountSelectorFragment instance,
                                     AlertDialogHelper navigator) {
    instance.dialogHelper = navigator;
  }

  public static void injectPresenter(AccountSelectorFragment instance,
                                     AccountSelectorView viewModel) {
    instance.presenter = viewModel;
  }
}
