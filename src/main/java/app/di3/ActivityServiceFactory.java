/*
 * Static helper that asks ScreenModule for a PayTransferDashboardPresenter built from the
 * activity, event bus and accounts view, and throws a NullPointerException if the module returns
 * null.
 */
package app.di3;

import android.app.Activity;

import app.banking.repository.AccountsView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import payTransfer.presenters.PayTransferDashboardPresenter;

public final class ActivityServiceFactory {
   
  public static PayTransferDashboardPresenter create(ScreenModule screenModule,
      Activity activity, EventBus eventBus, AccountsView accountsView) {
    return Preconditions.<PayTransferDashboardPresenter>checkNotNullFromProvides(screenModule.providePayTransferDashboardPresenter(activity, eventBus, accountsView));
  }
}
