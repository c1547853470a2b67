/*
 * Two static setters place a title presenter and an alert dialog helper into the change-title
 * dialog fragment's fields, overwriting any value already held.
 */
package app.loan.args;

import app.account.presenter.AccountTitlePresenter;

import nz.co.sytevio.mobile.ui.accounts.fragments.ChangeAccountTitleDialogFragment;

import transactions.AlertDialogHelper;

public final class ChangeAccountTitleDialogInjector {
    public static void setPresenter(ChangeAccountTitleDialogFragment fragment, AccountTitlePresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setDialogHelper(ChangeAccountTitleDialogFragment fragment, AlertDialogHelper dialogHelper) {
        fragment.dialogHelper = dialogHelper;
    }
}
