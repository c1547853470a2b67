/*
 * Static helper forwarding an Activity to the AppComponent to obtain an OrganizationAdapter,
 * refusing a null result.
 */
package app.di3;

import android.app.Activity;

import ui.OrganizationAdapter;
import dagger.internal.Preconditions;

public final class ActivityScreenFactory2 {
    public static OrganizationAdapter provideScreen(AppComponent appComponent, Activity activity) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideOrganizationAdapter(activity));
    }
}
