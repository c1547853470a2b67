/*
 * Public subtype of the package-private PayloadHolder; its no-argument form leaves the payment
 * summary null.
 */
package app.result;

import app.base3.PaymentSummary;

public class FallbackPayloadHolder extends PayloadHolder {

    public FallbackPayloadHolder(PaymentSummary summary){
        super(summary);
    }

    public FallbackPayloadHolder(){
        super();
    }

}
