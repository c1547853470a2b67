package app.di3;

import android.app.Activity;

import app.contract.PayeeActions;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import payTransfer.presenters.PayeePresenter;
import dagger.internal.Preconditions;

public final class PayTransferPresenterFactory2 {
  public static PayeePresenter providePresenter(ScreenModule module, Activity activity,
      AnalyticsTracker tracker, EventBus bus, PayeeActions actions,
      PayTransferInteractor interactor) {
    return Preconditions.checkNotNullFromProvides(module.providePayeePresenter(activity, tracker, bus, actions, interactor));
  }
}
