package app.di3;

import android.app.Activity;

import ui.OrganizationAdapter;
import wd.Factory;
import wd.Preconditions;

public final class ActivityScreenFactory2 implements Factory<OrganizationAdapter> {
    /**
     * Builds an OrganizationAdapter for the given Activity through AppComponent. No state is held.
     */
    public static OrganizationAdapter provideScreen(AppComponent appComponent, Activity activity) {
        return Preconditions.e(appComponent.provideOrganizationAdapter(activity));
    }
}
