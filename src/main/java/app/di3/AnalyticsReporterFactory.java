/*
 * Produces a HomeLoanRefixPresenter through ScreenModule.provideHomeLoanRefixPresenter. Only the
 * static method does this, since get() throws.
 */
package app.di3;

import app.account.presenter.HomeLoanRefixPresenter;
import app.contract.LoanView;
import cms2.CmsInteractor;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class AnalyticsReporterFactory implements Factory<HomeLoanRefixPresenter> {
  /**
   * The LoanView comes first and the CmsInteractor third, the reverse of
   * AnalyticsPresenterFactory's order. A null result throws NullPointerException.
   */
  public static HomeLoanRefixPresenter provideAnalyticsReporter(ScreenModule instance, LoanView branchProvider,
      EventBus featureFlags, CmsInteractor util, AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeLoanRefixPresenter(branchProvider, featureFlags, util, tracker));
  }

  @Override
  public HomeLoanRefixPresenter get() {
    throw new UnsupportedOperationException();
  }
}
