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
 * an earlier value. Which field is filled follows from the body, not the method name.
 */
public final class AccountTransactionsInjector {
    public static void setLoader(AccountTransactionsFragment fragment, TransactionAdapter transactionsAdapter) {
        fragment.transactionsAdapter = transactionsAdapter;
    }

    public static void setRouter(AccountTransactionsFragment fragment, ShareLauncher sharingProvider) {
        fragment.sharingProvider = sharingProvider;
    }

    /**
     * sessionStore takes a DateSource.
     */
    public static void setRepository(AccountTransactionsFragment fragment, DateSource sessionStore) {
        fragment.sessionStore = sessionStore;
    }

    public static void setSorter(AccountTransactionsFragment fragment, TransactionListPresenter presenter) {
        fragment.presenter = presenter;
    }

    /**
     * The analytics field holds the PayeeManagerView.
     */
    public static void setValidator(AccountTransactionsFragment fragment, PayeeManagerView analytics) {
        fragment.analytics = analytics;
    }

    public static void setHelper(AccountTransactionsFragment fragment, PaymentFormPresenter paymentHelper) {
        fragment.paymentHelper = paymentHelper;
    }

    public static void setDataSource(AccountTransactionsFragment fragment, AccountPreferences environment) {
        fragment.environment = environment;
    }

    public static void setNavigator(AccountTransactionsFragment fragment, TransferView logger) {
        fragment.clientSession = logger;
    }

    public static void setFormatter(AccountTransactionsFragment fragment, ExternalNavigator presenter) {
        fragment.externalUrlHandler = presenter;
    }
}
