/*
 * Two static setters assign a refix presenter and a LoanRateAdapter to the rates fragment's
 * presenter and loanRatesAdapter fields, storing null as given.
 */
package app.loan.args;

import app.account.presenter.HomeLoanRefixPresenter;
import app.ui.adapters.LoanRateAdapter;

import nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanRatesFragment;

public final class FixedHomeLoanRatesInjector {
    public static void setPresenter(FixedHomeLoanRatesFragment fragment, HomeLoanRefixPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setLoanRatesAdapter(FixedHomeLoanRatesFragment fragment, LoanRateAdapter listAdapter) {
        fragment.loanRatesAdapter = listAdapter;
    }
}
