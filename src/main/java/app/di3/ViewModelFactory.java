/*
 * Obtains a ComplianceScreen from ScreenModule, forwarding the toggle listener, event bus and
 * analytics tracker unchanged; a null result from the module throws NullPointerException.
 */
package app.di3;

import app.compliance3.ComplianceScreen;
import org.greenrobot.eventbus.EventBus;
import app.belrivia.BelriViaToggleListener;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ViewModelFactory {
  public static ComplianceScreen provideViewModel(ScreenModule module,
      BelriViaToggleListener listener, EventBus bus, AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(module.provideComplianceScreen(listener, bus, tracker));
  }
}
