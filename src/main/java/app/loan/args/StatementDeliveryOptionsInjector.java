/*
 * Two static setters store a StatementDeliveryOptionsView as the delivery options fragment's
 * presenter and an alert dialog helper in alertDialogHelper, assigning each reference unchanged.
 */
package app.loan.args;

import app.accounts.views.StatementDeliveryOptionsView;

import nz.co.sytevio.mobile.ui.accounts.fragments.StatementDeliveryOptionsFragment;

import transactions.AlertDialogHelper;

public final class StatementDeliveryOptionsInjector {
    public static void setPresenter(StatementDeliveryOptionsFragment fragment, StatementDeliveryOptionsView presenter) {
        fragment.presenter = presenter;
    }

    public static void setAlertDialogHelper(StatementDeliveryOptionsFragment fragment, AlertDialogHelper alertDialogHelper) {
        fragment.alertDialogHelper = alertDialogHelper;
    }
}
