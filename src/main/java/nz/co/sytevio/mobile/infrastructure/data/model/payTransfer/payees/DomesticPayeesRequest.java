/*
 * Bespoke request named DomesticPayees at the given version, sent with no parameters.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Request;

import api.model.ApiName;

@ApiName(name="BespokeRequest")
public class DomesticPayeesRequest extends Request {

    public DomesticPayeesRequest(String version) {
        super("DomesticPayees", version);
    }
}
