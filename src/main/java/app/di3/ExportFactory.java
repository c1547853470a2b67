/*
 * Gets an OpenNewAccountActionView from a PresenterViewModelModule's
 * provideOpenNewAccountPresenter, given an OpenAccountRequestBuilder, an EventBus, an
 * AnalyticsTracker and an OpenNewAccountView.
 */
package app.di3;

import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.OpenNewAccountActionView;
import app.openproduct.view2.OpenNewAccountView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ExportFactory {
  public static OpenNewAccountActionView createExport(PresenterViewModelModule instance,
      OpenAccountRequestBuilder openAccountInteractor, EventBus eventBus,
      AnalyticsTracker analyticsTracker, OpenNewAccountView view) {
    // Arguments keep their order, and a null return raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenNewAccountPresenter(openAccountInteractor, eventBus, analyticsTracker, view));
  }
}
