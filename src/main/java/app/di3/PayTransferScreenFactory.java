/*
 * Static helper that builds a PayTransferPresenter by handing nineteen dependencies to
 * AppComponent.providePayTransferPresenter in one call. These cover accounts, payees, payments,
 * settings, scheduling, formatting and feature flags.
 */
package app.di3;

import android.app.Activity;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountDetailsView;
import app.banking.repository.AccountsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.SettingsView;
import app.banking.repository.TransactionListView;
import app.contract.TaxAccountFilter;
import app.eventbus.FeatureFlags;
import app.network.api.PaymentsApi;
import app.payment.PaymentLabelFormatter;
import app.payments.contract.TransferView;
import app.support.TaskScheduler;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import payTransfer.presenters.PayTransferPresenter;
import dagger.internal.Preconditions;
import images.AccountImageHelper;
import app.services.ApplicationService;

public final class PayTransferScreenFactory {
    /**
     * Every parameter is passed through unchanged and in exactly the order received. Adding,
     * removing or reordering a dependency therefore means changing this signature and the
     * providePayTransferPresenter call together. No argument is checked for null here.
     */
    public static PayTransferPresenter create(AppComponent appComponent, AnalyticsTracker analyticsTracker, AccountsView accountsView, PaymentsApi paymentsApi, PayeeManagerView payeeManagerView, AccountDetailsRepository accountDetailsRepository, TransactionListView transactionListView, ContactInfoView contactInfoView, SettingsView settingsView, AccountDetailsView accountDetailsView, Activity activity, EventBus eventBus, TaskScheduler taskScheduler, TransferView transferView, ApplicationService applicationService, PayTransferInteractor payTransferInteractor, PaymentLabelFormatter paymentLabelFormatter, TaxAccountFilter taxAccountFilter, AccountImageHelper accountImageHelper, FeatureFlags featureFlags) {
        // checkNotNullFromProvides throws NullPointerException if providePayTransferPresenter
        // returns null, so callers never see a null presenter.
        return Preconditions.checkNotNullFromProvides(appComponent.providePayTransferPresenter(analyticsTracker, accountsView, paymentsApi, payeeManagerView, accountDetailsRepository, transactionListView, contactInfoView, settingsView, accountDetailsView, activity, eventBus, taskScheduler, transferView, applicationService, payTransferInteractor, paymentLabelFormatter, taxAccountFilter, accountImageHelper, featureFlags));
    }
}
