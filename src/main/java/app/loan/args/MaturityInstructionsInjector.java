/*
 * Two static setters give the maturity instructions fragment its ExternalNavigator and its alert
 * dialog helper, each by a direct field assignment that a later call overwrites.
 */
package app.loan.args;

import app.device.ExternalNavigator;

import nz.co.sytevio.mobile.ui.accounts.fragments.MaturityInstructionsFragment;

import transactions.AlertDialogHelper;

public final class MaturityInstructionsInjector {
    public static void setExternalUrlHandler(MaturityInstructionsFragment fragment, ExternalNavigator externalUrlHandler) {
        fragment.externalUrlHandler = externalUrlHandler;
    }
    public static void setAlertDialogHelper(MaturityInstructionsFragment fragment, AlertDialogHelper alertDialogHelper) {
        fragment.alertDialogHelper = alertDialogHelper;
    }
}
