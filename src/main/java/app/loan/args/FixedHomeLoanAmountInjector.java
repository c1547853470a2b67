/*
 * Three static setters fill the home loan amount fragment's presenter, amountFormatter and
 * htmlTagsHelper fields by direct assignment, without null checks.
 */
package app.loan.args;

import app.account.presenter.RefixPresenter;
import app.device.ExternalNavigator;
import app.text.html.HtmlFormatter;

import nz.co.sytevio.mobile.ui.accounts.fragments.FixedHomeLoanAmountFragment;

public final class FixedHomeLoanAmountInjector {
    public static void setPresenter(FixedHomeLoanAmountFragment fragment, RefixPresenter presenter) {
        fragment.presenter = presenter;
    }

    /**
     * amountFormatter is given an ExternalNavigator, not a formatter type, so callers must pass
     * that type.
     */
    public static void setAmountFormatter(FixedHomeLoanAmountFragment fragment, ExternalNavigator externalNavigator) {
        fragment.amountFormatter = externalNavigator;
    }

    public static void setHtmlTagsHelper(FixedHomeLoanAmountFragment fragment, HtmlFormatter htmlFormatter) {
        fragment.htmlTagsHelper = htmlFormatter;
    }
}
