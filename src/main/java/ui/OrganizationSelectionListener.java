/*
 * Callback that receives the Organization the user selected.
 */
package ui;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;

public interface OrganizationSelectionListener {

    void onOrganizationSelected(final Organization organization);
}
