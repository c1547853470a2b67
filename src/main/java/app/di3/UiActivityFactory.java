/*
 * Static helper that returns AppComponent.providePayeeListAdapter's PayeeListAdapter for an
 * Activity and throws NullPointerException if it is null.
 */
package app.di3;

import android.app.Activity;
import ui.PayeeListAdapter;
import dagger.internal.Preconditions;

public final class UiActivityFactory {
    public static PayeeListAdapter create(AppComponent appComponent, Activity activity) {
        return Preconditions.checkNotNullFromProvides(appComponent.providePayeeListAdapter(activity));
    }
}
