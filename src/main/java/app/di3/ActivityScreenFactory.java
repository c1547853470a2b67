/*
 * Creates a PendingTabsPresenter from an Activity and an EventBus via the component's provider
 * method; a null result is turned into a NullPointerException rather than returned.
 */
package app.di3;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import payTransfer.presenters.PendingTabsPresenter;

public final class ActivityScreenFactory {
  public static PendingTabsPresenter create(AppComponent component, Activity activity,
      EventBus eventBus) {
    return Preconditions.checkNotNullFromProvides(component.providePendingTabsPresenter(activity, eventBus));
  }
}
