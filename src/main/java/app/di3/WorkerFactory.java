package app.di3;

import app.auth.verification.VerifyMobileSkipPresenter;
import cms2.CmsCallbacks;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class WorkerFactory implements c_2<VerifyMobileSkipPresenter> {
  /**
   * Shares the CmsCallbacks input with FirstTimeVerifyPresenterFactory but needs no Activity.
   */
  public static VerifyMobileSkipPresenter provideWorker(ScreenModule module, EventBus context,
      CmsCallbacks cmsCallbacks, AnalyticsTracker tracker) {
    return e_2.e(module.provideVerifyMobileSkipPresenter(context, cmsCallbacks, tracker));
  }
}
