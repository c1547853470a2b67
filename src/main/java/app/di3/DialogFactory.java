/*
 * Asks a ScreenModule for a ThreadMessagesAdapter built from an Activity, rejecting a null result.
 */
package app.di3;

import android.app.Activity;

import ui.ThreadMessagesAdapter;
import dagger.internal.Preconditions;

public final class DialogFactory {
  public static ThreadMessagesAdapter createDialog(ScreenModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideThreadMessagesAdapter(activity));
  }
}
