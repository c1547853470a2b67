package app.di3;

import android.app.Activity;

import events.EventBus;
import inject.BindingFactory;
import inject.Factories;
import payTransfer.presenters.PendingTabsPresenter;

public final class ActivityScreenFactory implements BindingFactory<PendingTabsPresenter> {
  /**
   * Stateless. The Activity and event bus are passed to the component on each call.
   */
  public static PendingTabsPresenter create(AppComponent component, Activity activity,
      EventBus eventBus) {
    return Factories.checkNotNull(component.providePendingTabsPresenter(activity, eventBus));
  }
}
