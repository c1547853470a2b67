/*
 * Builds a LoanRateBannerPresenter from an Activity, a LoanView, an EventBus and a
 * PayTransferInteractor via ScreenModule.provideLoanRateBannerPresenter; a null result raises
 * NullPointerException. It holds no state, so callers pass every value already resolved.
 */
package app.di3;

import android.app.Activity;

import app.account.presenter.LoanRateBannerPresenter;
import app.contract.LoanView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import dagger.internal.Preconditions;

public final class PayTransferPresenterProvider {
  public static LoanRateBannerPresenter provideInstance(ScreenModule instance, Activity activity,
      LoanView loanView, EventBus bus, PayTransferInteractor payTransferInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoanRateBannerPresenter(activity, loanView, bus, payTransferInteractor));
  }
}
