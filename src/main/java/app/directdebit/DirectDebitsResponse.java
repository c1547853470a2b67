/*
 * Gson model for the direct-debit list. The DirectDebits array holds summary rows with the
 * identifier, target and source names, last payment amount and date, alongside the ResponseBase
 * fields. If the DirectDebits key is missing, the array stays null rather than empty.
 */
package app.directdebit;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class DirectDebitsResponse extends ResponseBase {
    @SerializedName("DirectDebits")
    public DirectDebit[] directDebits;

    public static class DirectDebit {
        @SerializedName("Identifier")
        public String identifier;
        @SerializedName("TargetName")
        public String targetName;
        @SerializedName("FormattedLastPaymentAmount")
        public String formattedLastPaymentAmount;
        @SerializedName("SourceName")
        public String sourceName;
        @SerializedName("LastPaymentDate")
        public Date lastPaymentDate;
    }
}
