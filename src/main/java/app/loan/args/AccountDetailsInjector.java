/*
 * Wires nine collaborators into an account details fragment from outside it, with each static
 * method writing one argument into one field. The fragment sits in another package, so those
 * fields must be public for these writes to compile.
 */
package app.loan.args;

import app.accounts.views.AccountDetailsScreen;
import app.clipboard.ClipboardWriter;
import app.device.ExternalNavigator;
import images.AccountImageHelper;
import app.payments.contract.TransferView;
import sharing.ShareLauncher;

import nz.co.sytevio.mobile.infrastructure.adapters.AccountDetailsAdapter;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountDetailsFragment;

import transactions.AlertDialogHelper;

/**
 * Static setters that each fill one fragment field. Nothing is validated, so a null is stored as
 * given and a repeat call overwrites the earlier value. Each method is named after the field it
 * fills.
 */
public final class AccountDetailsInjector {
    public static void setAccountDetailsAdapter(AccountDetailsFragment fragment, AccountDetailsAdapter adapter) {
        fragment.mAccountDetailsAdapter = adapter;
    }

    /**
     * mExternalUrlHandler stores an ExternalNavigator, the same type other setters in this package
     * place in their URL handler fields.
     */
    public static void setExternalUrlHandler(AccountDetailsFragment fragment, ExternalNavigator externalNavigator) {
        fragment.mExternalUrlHandler = externalNavigator;
    }

    /**
     * mShareHandler receives a ClipboardWriter. The ShareLauncher goes into sharingProvider
     * through setSharingProvider, so the two share-related fields are filled by different calls.
     */
    public static void setShareHandler(AccountDetailsFragment fragment, ClipboardWriter clipboardWriter) {
        fragment.mShareHandler = clipboardWriter;
    }

    public static void setPresenter(AccountDetailsFragment fragment, AccountDetailsScreen presenter) {
        fragment.mPresenter = presenter;
    }

    public static void setAccountImageHelper(AccountDetailsFragment fragment, AccountImageHelper accountImageHelper) {
        fragment.mAccountImageHelper = accountImageHelper;
    }

    public static void setAnalyticsTracker(AccountDetailsFragment fragment, AnalyticsTracker tracker) {
        fragment.analyticsTracker = tracker;
    }

    public static void setAlertDialogHelper(AccountDetailsFragment fragment, AlertDialogHelper dialogHelper) {
        fragment.alertDialogHelper = dialogHelper;
    }

    /**
     * clientSession is given a TransferView here. The transactions and open-TD injectors also fill
     * their fragments' clientSession fields with a TransferView.
     */
    public static void setClientSession(AccountDetailsFragment fragment, TransferView transferView) {
        fragment.clientSession = transferView;
    }

    public static void setSharingProvider(AccountDetailsFragment fragment, ShareLauncher shareLauncher) {
        fragment.sharingProvider = shareLauncher;
    }

}
