/*
 * Loads business details as a list and organizations as an array, both asynchronously through
 * ResultCallback, plus a refresh that returns nothing.
 */
package app.banking.repository;

import java.util.ArrayList;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel;

public interface OrganizationView extends BaseView {
    void loadBusinessDetails(ResultCallback<ArrayList<OrganizationsDataModel>> callback);

    void loadOrganizations(ResultCallback<Organization[]> callback);

    void refreshOrganizations();
}
