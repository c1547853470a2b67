package app.di3;

import events.EventBus;
import preferences.AccountPreferences;
import sharing.ShareLauncher;
import transactions.GeoService;
import wd.c_2;
import wd.e_2;

public final class BillScreenFactory implements c_2<ShareLauncher> {
    /**
     * Returns what provideToggledService yields for these three inputs, passed through e_2.e. No
     * state is kept here.
     */
    public static ShareLauncher create(AppComponent appComponent, GeoService geoService, AccountPreferences accountPreferences, EventBus eventBus) {
        return e_2.e(appComponent.provideToggledService(geoService, accountPreferences, eventBus));
    }
}
