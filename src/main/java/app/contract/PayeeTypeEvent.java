/*
 * Wraps the biller details from a biller-details response with a flag. Both pass to ValueEvent in
 * declared order.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse;

public class PayeeTypeEvent extends ValueEvent<BillerDetailsResponse.BillerDetails> {
    public PayeeTypeEvent(BillerDetailsResponse.BillerDetails value, boolean flag) {
        super(value, flag);
    }
}
