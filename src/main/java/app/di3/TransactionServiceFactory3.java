/*
 * Static helper that obtains a TaxPaymentPresenter from the AppComponent. It forwards eight
 * dependencies in the order received, from the TaxAccountFilter through the TaskScheduler, with
 * the Activity fifth. A null result throws a NullPointerException.
 */
package app.di3;

import android.app.Activity;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import app.support.TaskScheduler;
import cyvatia.TaxPaymentMapping;
import payTransfer.presenters.TaxPaymentPresenter;
import app.contract.SettingsActions;
import app.contract.TaxAccountFilter;
import app.contract.TaxPaymentView;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class TransactionServiceFactory3 {
    public static TaxPaymentPresenter provideTransactionService(AppComponent appComponent, TaxAccountFilter taxAccountFilter, TaxPaymentView taxPaymentView, SettingsActions settingsActions, EventBus eventBus, Activity activity, TaxPaymentMapping taxPaymentMapping, AnalyticsTracker analyticsTracker, TaskScheduler taskScheduler) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideTaxPaymentPresenter(taxAccountFilter, taxPaymentView, settingsActions, eventBus, activity, taxPaymentMapping, analyticsTracker, taskScheduler));
    }
}
