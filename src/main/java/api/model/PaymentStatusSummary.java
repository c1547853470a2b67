/*
 * Payment status read from JSON: saved and pending flags, the authorising customers, three payment
 * counts, and AccountBalance entries under Update.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import app.base.MessageResponse;

public class PaymentStatusSummary extends MessageResponse {
    @SerializedName("PayeeSaved")
    public boolean payeeSaved;

    @SerializedName("IsPending")
    public boolean isPending;

    @SerializedName("AuthorisingCustomers")
    public String[] authorisingCustomers;

    @SerializedName("FutureDatedPaymentCount")
    public int futureDatedPaymentCount;

    @SerializedName("UpcomingPaymentsCount")
    public int upcomingPaymentsCount;

    @SerializedName("FailedPaymentsCount")
    public int failedPaymentsCount;

    /**
     * Null when Update is absent; each element is a full AccountBalance read from the same JSON.
     */
    @SerializedName("Update")
    public AccountBalance[] update;

}
