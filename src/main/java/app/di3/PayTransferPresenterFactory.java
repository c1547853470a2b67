/*
 * Builds an AccountActionsPresenter by passing a PayTransferInteractor, AccountsView,
 * PayeeManagerView, EventBus and AnalyticsTracker to ScreenModule.provideAccountActionsPresenter.
 */
package app.di3;

import app.account.presenter.AccountActionsPresenter;
import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class PayTransferPresenterFactory {
  public static AccountActionsPresenter provideInstance(ScreenModule instance,
      PayTransferInteractor interactor, AccountsView accountsView, PayeeManagerView payeeView,
      EventBus eventBus, AnalyticsTracker tracker) {
    // Arguments reach the module in parameter order, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountActionsPresenter(interactor, accountsView, payeeView, eventBus, tracker));
  }
}
