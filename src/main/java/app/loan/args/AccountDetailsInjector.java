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
 * given and a repeat call overwrites the earlier value. The method name does not always match the
 * field it fills, so use the body to see which field is set.
 */
public final class AccountDetailsInjector {
    public static void setAdapter(AccountDetailsFragment fragment, AccountDetailsAdapter adapter) {
        fragment.mAccountDetailsAdapter = adapter;
    }

    public static void setFormatter(AccountDetailsFragment fragment, ExternalNavigator analytics) {
        fragment.mExternalUrlHandler = analytics;
    }

    public static void setDataSource(AccountDetailsFragment fragment, ClipboardWriter sharePresenter) {
        fragment.mShareHandler = sharePresenter;
    }

    public static void setValidator(AccountDetailsFragment fragment, AccountDetailsScreen path) {
        fragment.mPresenter = path;
    }

    public static void setRepository(AccountDetailsFragment fragment, AccountImageHelper repository) {
        fragment.mAccountImageHelper = repository;
    }

    public static void setTracker(AccountDetailsFragment fragment, AnalyticsTracker tracker) {
        fragment.analyticsTracker = tracker;
    }

    public static void setPresenter(AccountDetailsFragment fragment, AlertDialogHelper dialogHelper) {
        fragment.alertDialogHelper = dialogHelper;
    }

    /**
     * The TransferView is stored in clientSession.
     */
    public static void setNavigator(AccountDetailsFragment fragment, TransferView logger) {
        fragment.clientSession = logger;
    }

    public static void setRouter(AccountDetailsFragment fragment, ShareLauncher manager) {
        fragment.sharingProvider = manager;
    }

}
