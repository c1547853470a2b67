/*
 * Another public PayloadHolder subtype; when built without a summary, getPayload returns null.
 */
package app.result;

import app.base3.PaymentSummary;

public class NullPayloadHolder extends PayloadHolder {

    public NullPayloadHolder(PaymentSummary summary){
        super(summary);
    }

    public NullPayloadHolder(){
        super();
    }
}
