/*
 * Pairs a flag with an array of organizations, stored as the reference given.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;

public class OrganizationsResult {
    private boolean flag;
    private Organization[] organizations;

    public OrganizationsResult(boolean flag, Organization[] organizations) {
        this.flag = flag;
        this.organizations = organizations;
    }

    /**
     * organizations stays null here, so getOrganizations returns null rather than an empty array.
     */
    public OrganizationsResult(boolean flag) {
        this.flag = flag;
    }

    public Organization[] getOrganizations() {
        return organizations;
    }

    public boolean isFlag() {
        return flag;
    }
}
