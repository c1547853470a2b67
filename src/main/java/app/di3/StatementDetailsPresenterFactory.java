/*
 * Static helper that returns a StatementDetailsPresenter from
 * AppComponent.provideStatementDetailsPresenter. It is built from the payee manager view, a
 * StatementDetailValidationPolicy, Activity, tracker, payees API, event bus and PayeeActions.
 */
package app.di3;

import android.app.Activity;
import app.banking.repository.PayeeManagerView;
import app.contract.PayeeActions;
import app.network.api.PayeesApi;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.payTransfer.presenters.StatementDetailsPresenter;
import dagger.internal.Preconditions;

public final class StatementDetailsPresenterFactory {
    /**
     * The seven arguments reach the module in the order received, without checks in this method. A
     * null presenter makes checkNotNullFromProvides throw NullPointerException.
     */
    public static StatementDetailsPresenter create(AppComponent appComponent, PayeeManagerView payeeManagerView, StatementDetailValidationPolicy statementDetailValidationPolicy, Activity activity, AnalyticsTracker analyticsTracker, PayeesApi payeesApi, EventBus eventBus, PayeeActions payeeActions) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideStatementDetailsPresenter(payeeManagerView, statementDetailValidationPolicy, activity, analyticsTracker, payeesApi, eventBus, payeeActions));
    }
}
