/*
 * Builds a FirstTimeVerifyPresenter through ScreenModule from an EventBus, a CmsCallbacks (the
 * type ServiceBundleFactory supplies), a TransferView, an AnalyticsTracker and the Activity,
 * throwing NullPointerException if the module returns null.
 */
package app.di3;

import android.app.Activity;
import app.auth.verification.FirstTimeVerifyPresenter;
import app.payments.contract.TransferView;
import cms2.CmsCallbacks;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class FirstTimeVerifyPresenterFactory {
  public static FirstTimeVerifyPresenter provideFirstTimeVerifyPresenter(ScreenModule module,
      EventBus context, CmsCallbacks cmsCallbacks,
      TransferView contact, AnalyticsTracker tracker,
      Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideFirstTimeVerifyPresenter(context, cmsCallbacks, contact, tracker, activity));
  }
}
