/*
 * Static setters that fill BaseFragment's injected event bus and dialog tracker. They must run
 * before onStart, which uses the bus for BackPressHandler fragments.
 */
package app.base2;

import transactions.AlertDialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Dependency injection methods for {@link BaseFragment}.
 */
public final class FragmentInjectorHelper {
  public static void injectEventBus(BaseFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectDialogTracker(BaseFragment instance,
      AlertDialogHelper dialogTracker) {
    instance.dialogTracker = dialogTracker;
  }
}
