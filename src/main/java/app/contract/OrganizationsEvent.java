/*
 * Carries an ArrayList of organisation models with a flag. The list stays mutable and is held by
 * reference, so later changes to it show through value.
 */
package app.contract;

import java.util.ArrayList;

import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel;

public class OrganizationsEvent extends ValueEvent<ArrayList<OrganizationsDataModel>> {
    public OrganizationsEvent(ArrayList<OrganizationsDataModel> value, boolean flag) {
        super(value, flag);
    }
}
