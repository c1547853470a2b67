/*
 * Pairs a flag with one upcoming payment.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse;

public class PaymentResult {
    private boolean flag;
    private UpcomingPaymentsResponse.UpcomingPayment payment;

    public PaymentResult(boolean flag, UpcomingPaymentsResponse.UpcomingPayment payment) {
        this.flag = flag;
        this.payment = payment;
    }

    /**
     * Delegates to the full constructor with a null payment, so both constructors share one
     * assignment path and getPayment returns null here.
     */
    public PaymentResult(boolean flag) {
        this(flag, null);
    }

    public UpcomingPaymentsResponse.UpcomingPayment getPayment() {
        return payment;
    }

    public boolean isFlag() {
        return flag;
    }
}
