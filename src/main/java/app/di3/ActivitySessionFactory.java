package app.di3;

import android.app.Activity;

import app.contactdetails.ContactDetailsCallback;
import app.contactdetails.EmailEntryView;
import app.support.TaskScheduler;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

/**
 * The Activity is a call argument, not a field, so this class never holds on to it.
 */
public final class ActivitySessionFactory implements c_2<EmailEntryView> {
  public static EmailEntryView provideEmailEntryView(ScreenModule instance, Activity activity,
      EventBus eventBus, ContactDetailsCallback contactDetailsCallback,
      TaskScheduler taskScheduler, AnalyticsTracker analyticsTracker) {
    return e_2.e(instance.provideEmailEntryView(activity, eventBus, contactDetailsCallback, taskScheduler, analyticsTracker));
  }
}
