/*
 * ResponseBase subclass mapping payment counts, a message, a flag and an array of AccountBalance
 * updates from JSON. Counts missing from the JSON read as 0, and missing arrays read as null
 * rather than empty.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import api.model.AccountBalance;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class PaymentSummary extends ResponseBase {

    @SerializedName("AuthorisingCustomers")
    public String[] authorisingCustomers;

    @SerializedName("PendingTransactionCount")
    public int pendingTransactionCount;

    @SerializedName("FutureDatedPaymentCount")
    public int futureDatedPaymentCount;

    @SerializedName("TransactionsWaitingOnOthersCount")
    public int transactionsWaitingOnOthersCount;

    @SerializedName("FailedPaymentsCount")
    public int failedPaymentsCount;

    @SerializedName("Message")
    public String message;

    @SerializedName("HasUnauthorisableTransactions")
    public boolean hasUnauthorisableTransactions;

    /**
     * The Java name is plural, but Gson reads it from the singular key Update.
     */
    @SerializedName("Update")
    public AccountBalance[] updates;
}
