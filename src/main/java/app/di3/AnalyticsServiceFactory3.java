/*
 * Obtains a ProductTermsContract from PresenterViewModelModule using only the analytics tracker; a
 * null result from the module throws NullPointerException.
 */
package app.di3;

import app.calravo.contracts.ProductTermsContract;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class AnalyticsServiceFactory3 {
  public static ProductTermsContract create(PresenterViewModelModule module,
      AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(module.provideProductTermsAndFinalActionPresenter(tracker));
  }
}
