package app.di3;

import app.account.presenter.SetAccountGoalPresenter;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountDetailsView;
import app.banking.repository.AccountsView;
import app.payments.contract.DateSource;
import app.support.TaskScheduler;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class SetAccountGoalPresenterFactory implements c_2<SetAccountGoalPresenter> {
    /**
     * Forwards seven resolved dependencies by position. AccountDetailsRepository and
     * AccountDetailsView sit next to each other, so their order must match
     * provideSetAccountGoalPresenter.
     */
    public static SetAccountGoalPresenter create(AppComponent appComponent, DateSource dateSource, EventBus eventBus, AccountDetailsRepository accountDetailsRepository, AccountDetailsView accountDetailsView, AccountsView accountsView, AnalyticsTracker analyticsTracker, TaskScheduler taskScheduler) {
        return e_2.e(appComponent.provideSetAccountGoalPresenter(dateSource, eventBus, accountDetailsRepository, accountDetailsView, accountsView, analyticsTracker, taskScheduler));
    }
}
