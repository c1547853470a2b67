package app.di3;

import app.auth.verification.PinEntryPresenter;
import app.contract.TextActions;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ChartFactory implements c_2<PinEntryPresenter> {
  /**
   * Returns a PinEntryPresenter. Text actions, event bus and tracker pass through in that order.
   */
  public static PinEntryPresenter createChart(ScreenModule instance, TextActions textActions,
      EventBus eventBus, AnalyticsTracker analyticsTracker) {
    return e_2.e(instance.providePinEntryPresenter(textActions, eventBus, analyticsTracker));
  }
}
