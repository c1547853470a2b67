/*
 * Two static setters store an alert dialog helper and a LoadingView presenter into fields of the
 * add-email statement delivery fragment, with no checks.
 */
package app.loan.args;

import app.accounts.views.LoadingView;

import transactions.AlertDialogHelper;

public final class AccountProductFragmentInjector {
    public static void setAlertDialogHelper(StatementDeliveryOptionsAddEmailFragment fragment, AlertDialogHelper alertDialogHelper) {
        fragment.alertDialogHelper = alertDialogHelper;
    }

    public static void setPresenter(StatementDeliveryOptionsAddEmailFragment fragment, LoadingView loadingView) {
        fragment.presenter = loadingView;
    }

}
