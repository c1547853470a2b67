package app.di3;

import app.account.presenter.AccountActionsPresenter;
import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class PayTransferPresenterFactory implements c_2<AccountActionsPresenter> {
  /**
   * The five collaborators are passed unchanged and in this order to
   * provideAccountActionsPresenter. The result goes through e_2.e.
   */
  public static AccountActionsPresenter provideInstance(ScreenModule instance,
      PayTransferInteractor interactor, AccountsView accountsView, PayeeManagerView payeeView,
      EventBus eventBus, AnalyticsTracker tracker) {
    return e_2.e(instance.provideAccountActionsPresenter(interactor, accountsView, payeeView, eventBus, tracker));
  }
}
