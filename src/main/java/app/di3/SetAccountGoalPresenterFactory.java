/*
 * Static helper that returns a SetAccountGoalPresenter from
 * AppComponent.provideSetAccountGoalPresenter. It is fed a date source, event bus, account details
 * repository and view, accounts view, tracker and task scheduler.
 */
package app.di3;

import app.account.presenter.SetAccountGoalPresenter;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountDetailsView;
import app.banking.repository.AccountsView;
import app.payments.contract.DateSource;
import app.support.TaskScheduler;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class SetAccountGoalPresenterFactory {
    /**
     * All seven dependencies pass through unchanged and in order. checkNotNullFromProvides throws
     * NullPointerException when the module returns null.
     */
    public static SetAccountGoalPresenter create(AppComponent appComponent, DateSource dateSource, EventBus eventBus, AccountDetailsRepository accountDetailsRepository, AccountDetailsView accountDetailsView, AccountsView accountsView, AnalyticsTracker analyticsTracker, TaskScheduler taskScheduler) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideSetAccountGoalPresenter(dateSource, eventBus, accountDetailsRepository, accountDetailsView, accountsView, analyticsTracker, taskScheduler));
    }
}
