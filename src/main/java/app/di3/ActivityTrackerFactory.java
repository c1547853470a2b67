/*
 * Static helper that obtains a ContactDetailsScreenPresenter from ScreenModule; it holds no state,
 * so every call invokes the module method again.
 */
package app.di3;

import android.app.Activity;

import cms2.CmsCallbacks;
import app.payments.contract.TransferView;
import contactdetails.ContactDetailsScreenPresenter;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class ActivityTrackerFactory {
  
  public static ContactDetailsScreenPresenter create(ScreenModule screenModule,
      CmsCallbacks showcaseView, EventBus eventBus, TransferView primaryProvider,
      AnalyticsTracker tracker, Activity activity) {
    // Arguments are forwarded in the declared order, and checkNotNullFromProvides throws a
    // NullPointerException if the module hands back null.
    return Preconditions.<ContactDetailsScreenPresenter>checkNotNullFromProvides(screenModule.provideContactDetailsScreenPresenter(showcaseView, eventBus, primaryProvider, tracker, activity));
  }
}
