/*
 * One response of payment targets, each with an account, a name, an identifier, statement details
 * and its amount as text both raw and formatted.
 */
package payment.api;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;

public class PaymentTargetsResponse extends ResponseBase
{
    @SerializedName("Targets")
    public PaymentTarget[] targets;

    public static class PaymentTarget
    {
        @SerializedName("Account")
        public String account;

        @SerializedName("Amount")
        public String amount;

        @SerializedName("FormattedAmount")
        public String formattedAmount;

        @SerializedName("Identifier")
        public String identifier;

        @SerializedName("Name")
        public String name;

        @SerializedName("StatementDetails")
        public StatementDetail statementDetails;
    }

    /**
     * Filled from the MoreAvailable key, and it stays false when that key is absent.
     */
    @SerializedName("MoreAvailable")
    public boolean moreAvailable;
}
