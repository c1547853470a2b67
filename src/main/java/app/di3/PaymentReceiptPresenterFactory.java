/*
 * Static helper that builds a PaymentReceiptPresenter through
 * AppComponent.providePaymentReceiptPresenter. Its inputs are the Activity, accounts view, date
 * source, receipt exporter, tracker, file manager, feature flags and a string collection.
 */
package app.di3;

import android.app.Activity;
import app.banking.repository.AccountsView;
import app.eventbus.FeatureFlags;
import app.payments.contract.DateSource;
import app.support.AppFileManager;
import java.util.Collection;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.payTransfer.presenters.PaymentReceiptPresenter;
import receipt2.ReceiptExporter;
import dagger.internal.Preconditions;

public final class PaymentReceiptPresenterFactory {
    /**
     * The string collection is forwarded as given, with no copying or null check in this method. A
     * null presenter throws NullPointerException.
     */
    public static PaymentReceiptPresenter create(AppComponent appComponent, Activity activity, AccountsView accountsView, DateSource dateSource, ReceiptExporter receiptExporter, AnalyticsTracker analyticsTracker, AppFileManager appFileManager, FeatureFlags featureFlags, Collection<String> collection) {
        return Preconditions.checkNotNullFromProvides(appComponent.providePaymentReceiptPresenter(activity, accountsView, dateSource, receiptExporter, analyticsTracker, appFileManager, featureFlags, collection));
    }
}
