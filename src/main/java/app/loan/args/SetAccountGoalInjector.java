/*
 * Four static setters wire the goal-setting fragment's presenter, alert dialog helper, kbHandler
 * and pager adapter fields by plain assignment with no validation, so a null is kept and a second
 * call replaces the first value.
 */
package app.loan.args;

import app.account.presenter.SetAccountGoalPresenter;
import app.support.TaskScheduler;

import nz.co.sytevio.mobile.ui.accounts.fragments.SetAccountGoalFragment;

import transactions.AlertDialogHelper;

import ui.GoalTypePagerAdapter;

public final class SetAccountGoalInjector {
    public static void setPresenter(SetAccountGoalFragment fragment, SetAccountGoalPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setAlertDialogHelper(SetAccountGoalFragment fragment, AlertDialogHelper alertDialogHelper) {
        fragment.alertDialogHelper = alertDialogHelper;
    }

    /**
     * kbHandler holds a TaskScheduler here.
     */
    public static void setKbHandler(SetAccountGoalFragment fragment, TaskScheduler taskScheduler) {
        fragment.kbHandler = taskScheduler;
    }

    /**
     * The GoalTypePagerAdapter goes into a field named just adapter, stored as passed.
     */
    public static void setAdapter(SetAccountGoalFragment fragment, GoalTypePagerAdapter adapter) {
        fragment.adapter = adapter;
    }

}
