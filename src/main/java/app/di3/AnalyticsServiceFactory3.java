package app.di3;

import app.calravo.contracts.ProductTermsContract;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class AnalyticsServiceFactory3 implements c_2<ProductTermsContract> {
  /**
   * Builds the product terms contract from the module's presenter and passes the module's result
   * through e_2.e before returning it.
   */
  public static ProductTermsContract create(PresenterViewModelModule module,
      AnalyticsTracker tracker) {
    return e_2.e(module.provideProductTermsAndFinalActionPresenter(tracker));
  }
}
