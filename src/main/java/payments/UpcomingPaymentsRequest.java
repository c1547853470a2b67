/*
 * Builds the bespoke UpcomingPayments request with the given version. It adds an AccountNumber or
 * AccountIdentifier parameter to the execution context only for each value that is not null.
 */
package payments;

import java.util.ArrayList;
import java.util.List;

import api.model.ApiName;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Request;

/**
 * Bespoke request for upcoming payments, narrowed to one account by number or by identifier when
 * either is given.
 */
@ApiName(name = "BespokeRequest")
public class UpcomingPaymentsRequest extends Request {

    public UpcomingPaymentsRequest(String version) {
        // With no filters, the execution context is an empty array.
        this(null, null, version);
    }

    /**
     * If both values are given, both parameters are sent, AccountNumber first. If only
     * accountIdentifier is given, the context holds just that one parameter.
     */
    public UpcomingPaymentsRequest(String accountNumber, String accountIdentifier, String version) {
        super("UpcomingPayments", version);
        List<Parameter> context = new ArrayList<>();
        if (accountNumber != null) {
            context.add(new StringParameter("AccountNumber", accountNumber));
        }
        if (accountIdentifier != null) {
            context.add(new StringParameter("AccountIdentifier", accountIdentifier));
        }
        setExecutionContext(context.toArray(new Parameter[0]));
    }
}
