/*
 * Two static setters store the investment fragment's view model factory and alert dialog helper.
 * The fragment gets a factory, not a built view model.
 */
package app.openproduct.navigation;

import nz.co.sytevio.mobile.ui.openproduct.td.fragments.InvestmentFragment;
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodels.InvestmentViewModel;

import transactions.AlertDialogHelper;

public final class InvestmentInjector {
    public static void setViewModelFactory(InvestmentFragment fragment, InvestmentViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void setAlertDialogHelper(InvestmentFragment fragment, AlertDialogHelper alertDialogHelper) {
        fragment.alertDialogHelper = alertDialogHelper;
    }
}
