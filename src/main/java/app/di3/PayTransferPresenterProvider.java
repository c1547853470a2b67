package app.di3;

import android.app.Activity;

import app.account.presenter.LoanRateBannerPresenter;
import app.contract.LoanView;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import wd.c_2;
import wd.e_2;

public final class PayTransferPresenterProvider implements c_2<LoanRateBannerPresenter> {
  /**
   * All four dependencies must already be resolved. They reach provideLoanRateBannerPresenter in
   * this order, and the result goes through e_2.e.
   */
  public static LoanRateBannerPresenter provideInstance(ScreenModule instance, Activity activity,
      LoanView loanView, EventBus bus, PayTransferInteractor payTransferInteractor) {
    return e_2.e(instance.provideLoanRateBannerPresenter(activity, loanView, bus, payTransferInteractor));
  }
}
