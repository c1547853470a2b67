/*
 * Static helper that asks the AppComponent for a ToolbarController bound to the given Activity and
 * rejects a null result.
 */
package app.di3;

import android.app.Activity;

import app.support.ToolbarController;
import dagger.internal.Preconditions;

public final class ActivityControllerFactory2 {
    public static ToolbarController provideController(AppComponent appComponent, Activity activity) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideToolbarController(activity));
    }
}
