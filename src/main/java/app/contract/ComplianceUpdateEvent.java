/*
 * Carries the view model for a customer compliance status update, plus a flag. It adds no fields
 * beyond those inherited from ValueEvent.
 */
package app.contract;

import nz.co.sytevio.mobile.ui.compliance.viewmodels.UpdateCustomerComplianceStatusViewModel;

public class ComplianceUpdateEvent extends ValueEvent<UpdateCustomerComplianceStatusViewModel> {
    public ComplianceUpdateEvent(UpdateCustomerComplianceStatusViewModel value, boolean flag) {
        super(value, flag);
    }
}
