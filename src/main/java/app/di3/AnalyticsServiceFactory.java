package app.di3;

import inject.BindingFactory;
import inject.Factories;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.openproduct.view2.AccountSectionView;

public final class AnalyticsServiceFactory implements BindingFactory<AccountSectionView> {
  /**
   * Static only. The tracker is passed straight to the module and nothing is stored.
   */
  public static AccountSectionView provideAnalyticsService(AnalyticsModule instance,
      AnalyticsTracker tracker) {
    return Factories.checkNotNull(instance.provideAccountSectionPresenter(tracker));
  }
}
