/*
 * Gson-mapped response, extending ResponseBase, that carries the fees and financial terms for a
 * payment: the payment frequencies on offer and the recurring payment fee.
 */
package nz.co.sytevio.mobile.infrastructure.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class ExtantLexiconResponse extends ResponseBase {

    @SerializedName("ApplicableFees")
    public ApplicableFees applicableFees;
    @SerializedName("FinancialTerms")
    public FinancialTerms financialTerms;

    /**
     * Equality and hash code use only key, so two frequencies with the same key but different
     * display values are equal and collide in sets and maps; a null key equals only another null
     * key and hashes to 0.
     */
    public static class PaymentFrequency implements Serializable {

        @SerializedName("Key")
        public String key;

        @SerializedName("Value")
        public String value;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PaymentFrequency that = (PaymentFrequency) o;

            return !(key != null ? !key.equals(that.key) : that.key != null);
        }

        /**
         * True only when key is exactly "Once-Off", case included; a null key gives false.
         */
        public boolean isOnceOff() {
            return "Once-Off".equals(key);
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }
    }

    public static class FinancialTerms {

        @SerializedName("PaymentFrequencies")
        public PaymentFrequency[] paymentFrequencies;
    }

    public static class ApplicableFees {

        @SerializedName("RecurringPaymentFee")
        public double recurringPaymentFee;

        /**
         * recurringPaymentFee is a primitive, so a fee missing from the JSON reads as 0.0; this
         * flag is sent next to it so callers can tell whether the fee is known.
         */
        @SerializedName("RecurringPaymentFeeKnown")
        public boolean recurringPaymentFeeKnown;
    }
}
