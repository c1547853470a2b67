package app.di3;

import app.account.presenter.ViewAccountGoalPresenter;
import app.accounts.views.AccountListView;
import app.banking.repository.AccountDetailsView;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

/**
 * Static-only. It passes the account details view, event bus, account list view and tracker
 * straight to provideViewAccountGoalPresenter, in that order.
 */
public final class StatementServiceFactory implements c_2<ViewAccountGoalPresenter> {
  public static ViewAccountGoalPresenter provideStatementService(
      ScreenModule instance,
      AccountDetailsView accountDetailsView,
     EventBus eventbus,
      AccountListView accountListView,
      AnalyticsTracker tracker) {

    //noinspection ConstantConditions
    return e_2.e(instance.provideViewAccountGoalPresenter(accountDetailsView, eventbus, accountListView, tracker));
  }
}
