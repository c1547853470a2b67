/*
 * Two static setters write an ExternalNavigator into urlHandler and a FixedRatePresenter into
 * presenter on the confirmation fragment, and each replaces the field's prior value.
 */
package app.loan.args;

import app.account.presenter.FixedRatePresenter;
import app.device.ExternalNavigator;

import nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanConfirmationFragment;

public final class FixedHomeLoanConfirmationInjector {
    public static void setUrlHandler(FixedHomeLoanConfirmationFragment fragment, ExternalNavigator urlHandler) {
        fragment.urlHandler = urlHandler;
    }

    public static void setPresenter(FixedHomeLoanConfirmationFragment fragment, FixedRatePresenter presenter) {
        fragment.presenter = presenter;
    }
}
