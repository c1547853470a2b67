package app.di3;

import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.OpenNewAccountActionView;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import openproduct.common.Submittable;
import wd.c_2;
import wd.e_2;

public final class ReportServiceFactory2 implements c_2<Submittable> {
  /**
   * Static-only. The view goes last, after interactor, tracker and event bus, matching
   * provideOpenNewAccountStepPresenter.
   */
  public static Submittable createReportService(PresenterViewModelModule instance,
      OpenAccountRequestBuilder openAccountInteractor, AnalyticsTracker analyticsTracker,
      EventBus eventBus, OpenNewAccountActionView view) {
    return e_2.e(instance.provideOpenNewAccountStepPresenter(openAccountInteractor, analyticsTracker, eventBus, view));
  }
}
