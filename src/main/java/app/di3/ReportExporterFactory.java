/*
 * Gets an OpenNewAccountView from a PresenterViewModelModule's
 * provideOpenNewAccountCommonsPresenter, passing an OpenAccountRequestBuilder, an EventBus and an
 * AnalyticsTracker.
 */
package app.di3;

import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.OpenNewAccountView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ReportExporterFactory {
  public static OpenNewAccountView createReportExporter(PresenterViewModelModule instance,
      OpenAccountRequestBuilder openAccountInteractor, EventBus eventBus,
      AnalyticsTracker analyticsTracker) {
    // A null return from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenNewAccountCommonsPresenter(openAccountInteractor, eventBus, analyticsTracker));
  }
}
