/*
 * Two static setters give the goal-viewing fragment its ViewAccountGoalPresenter and alert dialog
 * helper by writing the fields directly, keeping null or overwritten values as passed.
 */
package app.loan.args;

import app.account.presenter.ViewAccountGoalPresenter;

import nz.co.sytevio.mobile.ui.accounts.fragments.ViewAccountGoalFragment;

import transactions.AlertDialogHelper;

public final class ViewAccountGoalInjector {
    public static void setPresenter(ViewAccountGoalFragment fragment, ViewAccountGoalPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setAlertDialogHelper(ViewAccountGoalFragment fragment, AlertDialogHelper alertDialogHelper) {
        fragment.alertDialogHelper = alertDialogHelper;
    }
}
