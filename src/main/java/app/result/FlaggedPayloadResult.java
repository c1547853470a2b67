/*
 * Pairs a flag with auto-payment fee info, stored as the reference given.
 */
package app.result;

import payment.api.AutoPaymentFeeInfo;

public class FlaggedPayloadResult {
    private boolean flag;
    private AutoPaymentFeeInfo payload;

    public FlaggedPayloadResult(boolean flag, AutoPaymentFeeInfo payload) {
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Leaves payload null, so getPayload returns null after this constructor.
     */
    public FlaggedPayloadResult(boolean flag) {
        this.flag = flag;
    }

    public AutoPaymentFeeInfo getPayload() {
        return payload;
    }

    public boolean isFlag() {
        return flag;
    }
}
