/*
 * Wraps a compliance-status view model and a flag in ValueEvent's (value, flag) order, with no
 * other state.
 */
package app.contract;

import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel;

public class ComplianceStatusEvent extends ValueEvent<ComplianceStatusViewModel> {
    public ComplianceStatusEvent(ComplianceStatusViewModel value, boolean flag) {
        super(value, flag);
    }
}
