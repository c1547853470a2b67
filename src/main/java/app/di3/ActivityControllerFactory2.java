package app.di3;

import android.app.Activity;

import app.support.ToolbarController;
import wd.Factory;
import wd.Preconditions;

public final class ActivityControllerFactory2 implements Factory<ToolbarController> {
    /**
     * Builds a ToolbarController for the given Activity through AppComponent. No state is held.
     */
    public static ToolbarController provideController(AppComponent appComponent, Activity activity) {
        return Preconditions.e(appComponent.provideToolbarController(activity));
    }
}
