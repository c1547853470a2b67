/*
 * Bespoke request named BillerDetails at the given version, passing the biller code as its single
 * string parameter in the execution context.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Request;

import api.model.ApiName;

@ApiName(name = "BespokeRequest")
public class BillerDetailsRequest extends Request {

    public BillerDetailsRequest(String version, String billerCode) {
        super("BillerDetails", version);
        setExecutionContext(new Request.StringParameter("BillerCode", billerCode));
    }
}
