/*
 * Pairs a flag with an array of upcoming payments, like the list result but without the Result
 * base.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse;

public class UpcomingPaymentsResult {
    private boolean flag;
    private UpcomingPaymentsResponse.UpcomingPayment[] payments;

    public UpcomingPaymentsResult(boolean flag, UpcomingPaymentsResponse.UpcomingPayment[] payments) {
        this.flag = flag;
        this.payments = payments;
    }

    /**
     * Leaves payments null, so getPayments returns null.
     */
    public UpcomingPaymentsResult(boolean flag) {
        this.flag = flag;
    }

    public UpcomingPaymentsResponse.UpcomingPayment[] getPayments() {
        return payments;
    }

    public boolean isFlag() {
        return flag;
    }
}
