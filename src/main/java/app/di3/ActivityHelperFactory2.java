package app.di3;

import android.app.Activity;

import ui.ThreadListAdapter;
import wd.Factory;
import wd.Preconditions;

public final class ActivityHelperFactory2 implements Factory<ThreadListAdapter> {
    /**
     * Builds a ThreadListAdapter for the given Activity through AppComponent. No state is held.
     */
    public static ThreadListAdapter provideHelper(AppComponent appComponent, Activity activity) {
        return Preconditions.e(appComponent.provideThreadListAdapter(activity));
    }
}
