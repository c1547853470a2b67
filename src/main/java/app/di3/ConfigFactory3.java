package app.di3;

import businessdetails.OrganizationMatcher;
import businessdetails.OrganizationsView;
import wd.Factory;
import wd.Preconditions;

public final class ConfigFactory3 implements Factory<OrganizationsView> {
    /**
     * The OrganizationsView comes from AppComponent.provideOrganizationsView, given the matcher.
     */
    public static OrganizationsView provideConfig(AppComponent appComponent, OrganizationMatcher organizationMatcher) {
        return Preconditions.e(appComponent.provideOrganizationsView(organizationMatcher));
    }
}
