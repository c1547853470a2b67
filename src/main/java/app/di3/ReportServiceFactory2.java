/*
 * Gets a Submittable from a PresenterViewModelModule's provideOpenNewAccountStepPresenter, given
 * an OpenAccountRequestBuilder, an AnalyticsTracker, an EventBus and an OpenNewAccountActionView.
 */
package app.di3;

import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.OpenNewAccountActionView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import openproduct.common.Submittable;
import dagger.internal.Preconditions;

public final class ReportServiceFactory2 {
  public static Submittable createReportService(PresenterViewModelModule instance,
      OpenAccountRequestBuilder openAccountInteractor, AnalyticsTracker analyticsTracker,
      EventBus eventBus, OpenNewAccountActionView view) {
    // Here the AnalyticsTracker precedes the EventBus, the reverse of the other open-account
    // helpers. A null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenNewAccountStepPresenter(openAccountInteractor, analyticsTracker, eventBus, view));
  }
}
