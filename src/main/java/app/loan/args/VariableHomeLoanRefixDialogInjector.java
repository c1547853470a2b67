/*
 * Two static setters wire the variable home loan refix dialog: presenter receives a
 * HomeLoanRefixPresenter2 and urlHandler receives an ExternalNavigator. Each is written directly
 * and replaced on a repeat call.
 */
package app.loan.args;

import app.account.presenter.HomeLoanRefixPresenter2;
import app.device.ExternalNavigator;

import nz.co.sytevio.mobile.ui.accounts.fragments.VariableHomeLoanRefixDialogFragment;

public final class VariableHomeLoanRefixDialogInjector {
    public static void setPresenter(VariableHomeLoanRefixDialogFragment fragment, HomeLoanRefixPresenter2 loanRefixPresenter) {
        fragment.presenter = loanRefixPresenter;
    }

    public static void setUrlHandler(VariableHomeLoanRefixDialogFragment fragment, ExternalNavigator externalNavigator) {
        fragment.urlHandler = externalNavigator;
    }
}
