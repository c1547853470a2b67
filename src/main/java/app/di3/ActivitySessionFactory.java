/*
 * Asks a ScreenModule for an EmailEntryView, handing over the Activity, EventBus,
 * ContactDetailsCallback, TaskScheduler and AnalyticsTracker unchanged.
 */
package app.di3;

import android.app.Activity;

import app.contactdetails.ContactDetailsCallback;
import app.contactdetails.EmailEntryView;
import app.support.TaskScheduler;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ActivitySessionFactory {
  public static EmailEntryView provideEmailEntryView(ScreenModule instance, Activity activity,
      EventBus eventBus, ContactDetailsCallback contactDetailsCallback,
      TaskScheduler taskScheduler, AnalyticsTracker analyticsTracker) {
    // A null from provideEmailEntryView is rejected here with a NullPointerException rather than
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailEntryView(activity, eventBus, contactDetailsCallback, taskScheduler, analyticsTracker));
  }
}
