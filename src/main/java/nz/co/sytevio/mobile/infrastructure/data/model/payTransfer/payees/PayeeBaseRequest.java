/*
 * Empty subclass of MessageResponse with only a no-argument constructor.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees;

import app.base.MessageResponse;

public class PayeeBaseRequest extends MessageResponse {

    public PayeeBaseRequest() {
    }

}
