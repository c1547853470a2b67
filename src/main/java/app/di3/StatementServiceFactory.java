/*
 * Obtains a ViewAccountGoalPresenter from ScreenModule.provideViewAccountGoalPresenter, passing
 * the account details view, event bus, account list view and analytics tracker in that order; a
 * null result from the module throws NullPointerException.
 */
package app.di3;

import app.account.presenter.ViewAccountGoalPresenter;
import app.accounts.views.AccountListView;
import app.banking.repository.AccountDetailsView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class StatementServiceFactory {
  public static ViewAccountGoalPresenter provideStatementService(
      ScreenModule instance,
      AccountDetailsView accountDetailsView,
     EventBus eventbus,
      AccountListView accountListView,
      AnalyticsTracker tracker) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.provideViewAccountGoalPresenter(accountDetailsView, eventbus, accountListView, tracker));
  }
}
