/*
 * Accounts request whose specification name is fixed to Accounts, with the version the caller
 * passes.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import api.model.ApiName;

@ApiName(name = "BespokeRequest")
public class BespokeAccountsRequest extends Request {


    public BespokeAccountsRequest(String version) {
        super("Accounts", version);
    }
}
