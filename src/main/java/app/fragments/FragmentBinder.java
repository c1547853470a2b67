/*
 * Assigns the alert dialog helper and account preferences directly into a fragment's accessible
 * fields, with one static setter for each; it keeps no state and checks no values.
 */
package app.fragments;

import nz.co.sytevio.mobile.ui.openproduct.cc.UrlLoadOverridingFragment;

import preferences.AccountPreferences;

import transactions.AlertDialogHelper;

public final class FragmentBinder {

    public static void setAlertDialogs(UrlLoadOverridingFragment target,
                                       AlertDialogHelper alertDialogs) {
        target.dialog = alertDialogs;
    }

    public static void setEnvironment(UrlLoadOverridingFragment target,
                                      AccountPreferences environment) {
        target.environment = environment;
    }

}
