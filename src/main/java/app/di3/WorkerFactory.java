/*
 * Builds a VerifyMobileSkipPresenter through ScreenModule from an EventBus, a CmsCallbacks and an
 * AnalyticsTracker, throwing NullPointerException if the module returns null.
 */
package app.di3;

import app.auth.verification.VerifyMobileSkipPresenter;
import cms2.CmsCallbacks;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class WorkerFactory {
  public static VerifyMobileSkipPresenter provideWorker(ScreenModule module, EventBus context,
      CmsCallbacks cmsCallbacks, AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(module.provideVerifyMobileSkipPresenter(context, cmsCallbacks, tracker));
  }
}
