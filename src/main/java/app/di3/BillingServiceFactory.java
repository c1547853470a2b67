/*
 * Static helper returning the AppComponent's ProfileTracker, with a null result rejected by a
 * NullPointerException.
 */
package app.di3;

import resources.mapping.ProfileTracker;
import dagger.internal.Preconditions;

public final class BillingServiceFactory {
    public static ProfileTracker provideBillingService(AppComponent appComponent) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideProfileTracker());
    }
}
