package app.di3;

import resources.mapping.ProfileTracker;
import wd.Factory;
import wd.Preconditions;

public final class BillingServiceFactory implements Factory<ProfileTracker> {
    /**
     * ProfileTracker comes straight from AppComponent with no other inputs.
     */
    public static ProfileTracker provideBillingService(AppComponent appComponent) {
        return Preconditions.e(appComponent.provideProfileTracker());
    }
}
