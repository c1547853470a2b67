/*
 * Fills nine fields of the account transactions fragment from outside it, with one static setter
 * per field and each a plain assignment. The fragment lives in another package, so every field
 * written here must be public.
 */
package app.loan.args;

import preferences.AccountPreferences;
import app.account.presenter.TransactionListPresenter;
import app.banking.repository.PayeeManagerView;
import app.device.ExternalNavigator;
import app.payments.contract.DateSource;
import app.payments.contract.TransferView;
import sharing.ShareLauncher;
import app.ui.adapters.TransactionAdapter;

import nz.co.sytevio.mobile.ui.accounts.fragments.AccountTransactionsFragment;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.PaymentFormPresenter;

/**
 * Static setters that assign the fragment's fields as given, with no checks. A later call replaces
 * an earlier value. Each method is named after the field it fills.
 */
public final class AccountTransactionsInjector {
    public static void setTransactionsAdapter(AccountTransactionsFragment fragment, TransactionAdapter transactionsAdapter) {
        fragment.transactionsAdapter = transactionsAdapter;
    }

    public static void setSharingProvider(AccountTransactionsFragment fragment, ShareLauncher sharingProvider) {
        fragment.sharingProvider = sharingProvider;
    }

    /**
     * sessionStore is filled with a DateSource. The setter's name follows the field, not the type
     * it stores.
     */
    public static void setSessionStore(AccountTransactionsFragment fragment, DateSource sessionStore) {
        fragment.sessionStore = sessionStore;
    }

    public static void setPresenter(AccountTransactionsFragment fragment, TransactionListPresenter presenter) {
        fragment.presenter = presenter;
    }

    /**
     * setAnalytics stores a PayeeManagerView in the analytics field, not an analytics tracker
     * type.
     */
    public static void setAnalytics(AccountTransactionsFragment fragment, PayeeManagerView payeeManagerView) {
        fragment.analytics = payeeManagerView;
    }

    public static void setPaymentHelper(AccountTransactionsFragment fragment, PaymentFormPresenter paymentHelper) {
        fragment.paymentHelper = paymentHelper;
    }

    /**
     * environment holds an AccountPreferences value, and clientSession below holds a TransferView,
     * so these field names do not name the stored types.
     */
    public static void setEnvironment(AccountTransactionsFragment fragment, AccountPreferences environment) {
        fragment.environment = environment;
    }

    public static void setClientSession(AccountTransactionsFragment fragment, TransferView transferView) {
        fragment.clientSession = transferView;
    }

    /**
     * externalUrlHandler takes an ExternalNavigator, the same type the details injector stores in
     * mExternalUrlHandler.
     */
    public static void setExternalUrlHandler(AccountTransactionsFragment fragment, ExternalNavigator externalNavigator) {
        fragment.externalUrlHandler = externalNavigator;
    }
}
