/*
 * Static helper that passes an OrganizationMatcher to the AppComponent to obtain an
 * OrganizationsView, throwing if the result is null.
 */
package app.di3;

import businessdetails.OrganizationMatcher;
import businessdetails.OrganizationsView;
import dagger.internal.Preconditions;

public final class ConfigFactory3 {
    public static OrganizationsView provideConfig(AppComponent appComponent, OrganizationMatcher organizationMatcher) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideOrganizationsView(organizationMatcher));
    }
}
