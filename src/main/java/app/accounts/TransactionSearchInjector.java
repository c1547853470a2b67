/*
 * Four static setters, a to d, each assign one dependency to a field of a
 * TransactionSearchActivity; the parameter is called fragment but holds the activity. Nothing is
 * checked, and repeated calls keep the last value.
 */
package app.accounts;

import app.account.presenter.TransactionSearchPresenter;
import app.device.ExternalNavigator;

import nz.co.sytevio.mobile.ui.accounts.TransactionSearchActivity;

import ui.NonScrollingPagerAdapter;

import sharing.ShareLauncher;

/**
 * Injector initialising TransactionSearchActivity.
 */
public final class TransactionSearchInjector {

    public static void a(TransactionSearchActivity fragment,
                                  ExternalNavigator aExternalUrlHandler) {
        fragment.externalUrlHandler = aExternalUrlHandler;
    }

    /**
     * The presenter is stored as given; the activity's fields are written directly from another
     * package, so they must be public.
     */
    public static void b(TransactionSearchActivity fragment,
                                  TransactionSearchPresenter aPresenter) {
        fragment.presenter = aPresenter;
    }

    public static void c(TransactionSearchActivity fragment,
                                  ShareLauncher aSharingProvider) {
        fragment.sharingProvider = aSharingProvider;
    }

    public static void d(TransactionSearchActivity fragment,
                                  NonScrollingPagerAdapter aTransactionsAdapter) {
        fragment.transactionsAdapter = aTransactionsAdapter;
    }
}
