/*
 * Static helper returning the AppComponent's ThreadListAdapter for an Activity, throwing if the
 * component hands back null.
 */
package app.di3;

import android.app.Activity;

import ui.ThreadListAdapter;
import dagger.internal.Preconditions;

public final class ActivityHelperFactory2 {
    public static ThreadListAdapter provideHelper(AppComponent appComponent, Activity activity) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideThreadListAdapter(activity));
    }
}
