package app.di3;

import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.OpenNewAccountActionView;
import app.openproduct.view2.OpenNewAccountView;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class ExportFactory implements c_2<OpenNewAccountActionView> {
  /**
   * Static-only. The OpenNewAccountView goes last, after interactor, event bus and tracker.
   */
  public static OpenNewAccountActionView createExport(PresenterViewModelModule instance,
      OpenAccountRequestBuilder openAccountInteractor, EventBus eventBus,
      AnalyticsTracker analyticsTracker, OpenNewAccountView view) {
    return e_2.e(instance.provideOpenNewAccountPresenter(openAccountInteractor, eventBus, analyticsTracker, view));
  }
}
