/*
 * Assigns each given dependency directly to the matching field of a TravelNoticesFragment, with no
 * checks or copying.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices;

import transactions.AlertDialogHelper;

import app.payments.contract.TransferView;

public final class TravelNoticesFragmentInjector {

    public static void injectAlertDialogHelper(final TravelNoticesFragment o, final AlertDialogHelper value) {
        o.alertDialogHelper = value;
    }

    /**
     * The TransferView value is stored in the field named clientSession.
     */
    public static void injectClientSession(final TravelNoticesFragment o, final TransferView value) {
        o.clientSession = value;
    }

    public static void injectViewModelFactory(final TravelNoticesFragment o, final TravelNoticesViewModel.TravelNoticesViewModelFactory value) {
        o.viewModelFactory = value;
    }
}
