/*
 * Turns an AnalyticsTracker into an AccountSectionView by calling provideAccountSectionPresenter
 * on the given PresenterViewModelModule, and throws NullPointerException instead of returning
 * null.
 */
package app.di3;

import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.openproduct.view2.AccountSectionView;

public final class AnalyticsServiceFactory {
  public static AccountSectionView provideAnalyticsService(PresenterViewModelModule instance,
      AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountSectionPresenter(tracker));
  }
}
