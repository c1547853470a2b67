/*
 * ValueHolder fixed to Organization; it only forwards its constructor argument to the superclass.
 */
package app.model;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;

public class OrganizationHolder extends ValueHolder<Organization> {

    public OrganizationHolder(final Organization organization) {
        super(organization);
    }
}
