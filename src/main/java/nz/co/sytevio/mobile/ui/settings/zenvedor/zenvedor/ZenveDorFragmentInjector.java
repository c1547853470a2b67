package nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor;

import transactions.AlertDialogHelper;

/**
 * Assigns each given dependency straight to the matching ZenveDorFragment field, unchanged.
 */
public final class ZenveDorFragmentInjector {

    public static void injectAlertDialogHelper(final ZenveDorFragment o, final AlertDialogHelper value) {
        o.alertDialogHelper = value;
    }

    public static void injectViewModelFactory(final ZenveDorFragment o, final ZenveDorViewModel.ViewModelFactory value) {
        o.viewModelFactory = value;
    }
}
