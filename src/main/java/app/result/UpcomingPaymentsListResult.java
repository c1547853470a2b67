/*
 * A Result for an array of upcoming payments, holding the same kind of data as the flag-based
 * upcoming payments result but through the generic Result base.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse;

public class UpcomingPaymentsListResult extends Result<UpcomingPaymentsResponse.UpcomingPayment[]> {
    public UpcomingPaymentsListResult(UpcomingPaymentsResponse.UpcomingPayment[] data, boolean success) {
        super(data, success);
    }

    public UpcomingPaymentsListResult(boolean success) {
        super(success);
    }
}
