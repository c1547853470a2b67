/*
 * Payment summary with a message, counts of future-dated, failed and upcoming payments, and
 * account balances under the JSON key Update. Any count that is absent stays 0.
 */
package payment.api;

import com.google.gson.annotations.SerializedName;

import api.model.AccountBalance;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class PaymentSummaryResponse extends ResponseBase
{
    @SerializedName("Message")
    public String message;

    @SerializedName("FutureDatedPaymentCount")
    public int futureDatedPaymentCount;

    @SerializedName("FailedPaymentsCount")
    public int failedPaymentsCount;

    @SerializedName("UpcomingPaymentsCount")
    public int upcomingPaymentsCount;

    @SerializedName("Update")
    public AccountBalance[] updates;
}
