/*
 * Gets a PinEntryPresenter from a ScreenModule using a TextActions, an EventBus and an
 * AnalyticsTracker, passed in that order, and throws NullPointerException if the module returns
 * null.
 */
package app.di3;

import app.auth.verification.PinEntryPresenter;
import app.contract.TextActions;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ChartFactory {
  public static PinEntryPresenter createChart(ScreenModule instance, TextActions textActions,
      EventBus eventBus, AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(instance.providePinEntryPresenter(textActions, eventBus, analyticsTracker));
  }
}
