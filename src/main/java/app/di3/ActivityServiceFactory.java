package app.di3;

import android.app.Activity;

import app.banking.repository.AccountsView;
import events.EventBus;
import factory.Factories;
import factory.Factory;
import payTransfer.presenters.PayTransferDashboardPresenter;

public final class ActivityServiceFactory implements Factory<PayTransferDashboardPresenter> {
   
  /**
   * Needs the current Activity passed in. Nothing is held, so each call asks the ScreenModule
   * again.
   */
  public static PayTransferDashboardPresenter create(ScreenModule screenModule,
      Activity activity, EventBus eventBus, AccountsView accountsView) {
    return Factories.<PayTransferDashboardPresenter>nonNull(screenModule.providePayTransferDashboardPresenter(activity, eventBus, accountsView));
  }
}
