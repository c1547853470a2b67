package app.di3;

import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.OpenNewAccountView;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ReportExporterFactory implements c_2<OpenNewAccountView> {
  /**
   * Static-only. Interactor, event bus and tracker pass through in
   * provideOpenNewAccountCommonsPresenter's order.
   */
  public static OpenNewAccountView createReportExporter(PresenterViewModelModule instance,
      OpenAccountRequestBuilder openAccountInteractor, EventBus eventBus,
      AnalyticsTracker analyticsTracker) {
    return e_2.e(instance.provideOpenNewAccountCommonsPresenter(openAccountInteractor, eventBus, analyticsTracker));
  }
}
