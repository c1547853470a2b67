package app.di3;

import android.app.Activity;

import app.contract.PayeeActions;
import app.events.EventBus;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import payTransfer.presenters.PayeePresenter;
import wd.c_2;
import wd.e_2;

public final class PayTransferPresenterFactory2 implements c_2<PayeePresenter> {
  public static PayeePresenter providePresenter(ScreenModule module, Activity activity,
      AnalyticsTracker tracker, EventBus bus, PayeeActions actions,
      PayTransferInteractor interactor) {
    return e_2.e(module.providePayeePresenter(activity, tracker, bus, actions, interactor));
  }
}
