package app.di3;

import app.openproduct.view.ApplyAndOpenView;
import app.openproduct.view.OpenProductPresenter;
import app.belrivia.BelriViaToggleListener;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ApplyAndOpenViewFactory implements c_2<ApplyAndOpenView> {
  /**
   * Static entry for callers that already hold the four inputs; they reach
   * provideApplyAndOpenPresenter in the order received.
   */
  public static ApplyAndOpenView provideApplyAndOpenView(
      PresenterViewModelModule module, EventBus context,
      OpenProductPresenter presenter,
      BelriViaToggleListener analytics2,
      AnalyticsTracker tracker2) {
    return e_2.e(module.provideApplyAndOpenPresenter(context, presenter, analytics2, tracker2));
  }
}
