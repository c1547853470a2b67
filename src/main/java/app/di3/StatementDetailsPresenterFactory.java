package app.di3;

import android.app.Activity;
import app.banking.repository.PayeeManagerView;
import app.contract.PayeeActions;
import app.network.api.PayeesApi;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.payTransfer.presenters.StatementDetailsPresenter;
import wd.c_2;
import wd.e_2;

public final class StatementDetailsPresenterFactory implements c_2<StatementDetailsPresenter> {
    /**
     * Passes the payee manager, validation policy, Activity, tracker, payees API, event bus and
     * payee actions in exactly this order to provideStatementDetailsPresenter. The result passes
     * through e_2.e.
     */
    public static StatementDetailsPresenter create(AppComponent appComponent, PayeeManagerView payeeManagerView, StatementDetailValidationPolicy statementDetailValidationPolicy, Activity activity, AnalyticsTracker analyticsTracker, PayeesApi payeesApi, EventBus eventBus, PayeeActions payeeActions) {
        return e_2.e(appComponent.provideStatementDetailsPresenter(payeeManagerView, statementDetailValidationPolicy, activity, analyticsTracker, payeesApi, eventBus, payeeActions));
    }
}
