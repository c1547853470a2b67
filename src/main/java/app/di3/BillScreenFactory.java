/*
 * Static helper that passes an AlertDialogHelper, AccountPreferences and EventBus to
 * AppComponent.provideToggledService and returns the ShareLauncher, throwing NullPointerException
 * if it is null.
 */
package app.di3;

import org.greenrobot.eventbus.EventBus;
import preferences.AccountPreferences;
import sharing.ShareLauncher;
import transactions.AlertDialogHelper;
import dagger.internal.Preconditions;

public final class BillScreenFactory {
    public static ShareLauncher create(AppComponent appComponent, AlertDialogHelper geoService, AccountPreferences accountPreferences, EventBus eventBus) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideToggledService(geoService, accountPreferences, eventBus));
    }
}
