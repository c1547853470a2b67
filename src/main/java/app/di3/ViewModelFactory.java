package app.di3;

import app.compliance3.ComplianceScreen;
import app.events.EventBus;
import app.belrivia.BelriViaToggleListener;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ViewModelFactory implements c_2<ComplianceScreen> {
  /**
   * Returns the module's ComplianceScreen for the given toggle listener, passed through e_2.e.
   */
  public static ComplianceScreen provideViewModel(ScreenModule module,
      BelriViaToggleListener listener, EventBus bus, AnalyticsTracker tracker) {
    return e_2.e(module.provideComplianceScreen(listener, bus, tracker));
  }
}
