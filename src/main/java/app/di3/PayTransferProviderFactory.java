/*
 * Static helper that builds a PayTransferPayeePresenter through ScreenModule. It forwards the
 * activity, analytics tracker, event bus, payee actions and pay-transfer interactor unchanged and
 * in that order, and checkNotNullFromProvides turns a null module result into a
 * NullPointerException.
 */
package app.di3;

import android.app.Activity;

import app.contract.PayeeActions;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import payTransfer.presenters.PayTransferPayeePresenter;

public final class PayTransferProviderFactory {
  
  public static PayTransferPayeePresenter create(ScreenModule screenModule, Activity activity,
      AnalyticsTracker tracker, EventBus eventBus, PayeeActions payeeActions,
      PayTransferInteractor payTransferInteractor) {
    return Preconditions.<PayTransferPayeePresenter>checkNotNullFromProvides(screenModule.providePayTransferPayeePresenter(activity, tracker, eventBus, payeeActions, payTransferInteractor));
  }
}
