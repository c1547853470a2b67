/*
 * Produces a FixedRatePresenter through ScreenModule.provideFixedRatePresenter from five
 * caller-supplied dependencies. get() throws UnsupportedOperationException, so only the static
 * method works.
 */
package app.di3;

import android.app.Activity;

import app.account.presenter.FixedRatePresenter;
import app.contract.LoanView;
import cms2.CmsInteractor;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class AnalyticsPresenterFactory implements Factory<FixedRatePresenter> {
  /**
   * Arguments are forwarded in the order received, with the Activity fourth. A null presenter from
   * the module raises NullPointerException.
   */
  public static FixedRatePresenter provideAnalyticsPresenter(ScreenModule instance, CmsInteractor service,
      EventBus featureFlags, LoanView repository, Activity analytics, AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(instance.provideFixedRatePresenter(service, featureFlags, repository, analytics, tracker));
  }

  @Override
  public FixedRatePresenter get() {
    throw new UnsupportedOperationException();
  }
}
