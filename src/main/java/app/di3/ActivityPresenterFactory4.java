/*
 * Supplies a ContactDetailsPresenter by handing its five dependencies unchanged to ScreenModule.
 */
package app.di3;

import android.app.Activity;

import app.contactdetails.ContactDetailsHelper;
import app.contactdetails.ContactDetailsPresenter;
import org.greenrobot.eventbus.EventBus;
import app.support.TextValueHolder;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ActivityPresenterFactory4 {
  public static ContactDetailsPresenter providePresenter(ScreenModule module, Activity activity,
      ContactDetailsHelper helper, EventBus bus, AnalyticsTracker tracker,
      TextValueHolder textValueHolder) {
    // A null result from the module throws a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.provideEditContactView(activity, helper, bus, tracker, textValueHolder));
  }
}
