/*
 * Gson model for a direct-debit details response. The payload sits under the JSON key Detail,
 * alongside the fields inherited from ResponseBase. Fields map through SerializedName, so the JSON
 * keys, not the Java field names, must match the server. Dates are parsed with whatever date
 * format the Gson instance is configured to use.
 */
package app.directdebit;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class DirectDebitDetailsResponse extends ResponseBase {
    @SerializedName("Detail")
    public DirectDebitDetail detail;

    public static class PaymentItem {
        @SerializedName("FormattedAmount")
        public String formattedAmount;
        @SerializedName("Date")
        public Date date;
    }

    public static class DirectDebitDetail {
        /**
         * If the JSON has no Payments key, this array stays null rather than empty.
         */
        @SerializedName("Payments")
        public PaymentItem[] payments;
        @SerializedName("AuthorityNumber")
        public String authorityNumber;
        @SerializedName("TargetName")
        public String targetName;
        @SerializedName("FormattedLastPaymentAmount")
        public String formattedLastPaymentAmount;
        @SerializedName("FormattedAveragePaymentAmount")
        public String formattedAveragePaymentAmount;
        @SerializedName("SourceName")
        public String sourceName;
        @SerializedName("LastPaymentDate")
        public Date lastPaymentDate;
        @SerializedName("OriginDate")
        public Date originDate;
        @SerializedName("SourceAccountNumber")
        public String sourceAccountNumber;
        /**
         * A missing CanDelete key deserializes as false.
         */
        @SerializedName("CanDelete")
        public boolean canDelete;
    }
}
