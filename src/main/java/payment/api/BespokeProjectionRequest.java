/*
 * Builds a PaymentsProjection request for one account, carrying Offset and Window as integer
 * parameters of its execution context.
 */
package payment.api;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Request;

import api.model.ApiName;

@ApiName(name = "BespokeRequest")
public class BespokeProjectionRequest extends Request
{
    public BespokeProjectionRequest(String accountUid, int offset, int window)
    {
        super("PaymentsProjection", accountUid);
        setExecutionContext(new IntParameter("Offset", offset), new IntParameter("Window", window));
    }
}
