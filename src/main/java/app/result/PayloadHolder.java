/*
 * Package-private base that holds one payment summary, reached through public subclasses such as
 * the fallback and null holders.
 */
package app.result;

import app.base3.PaymentSummary;

class PayloadHolder {

    private PaymentSummary payload;

    PayloadHolder(PaymentSummary payload){
        this.payload = payload;
    }
    /**
     * Leaves payload null.
     */
    PayloadHolder(){

    }

    public PaymentSummary getPayload(){
        return payload;
    }
}
