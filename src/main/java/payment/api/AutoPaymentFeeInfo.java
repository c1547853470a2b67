/*
 * Holds an automatic payment's fee, whether that fee is known, and the allowed payment
 * frequencies, and turns the fee into a message for display.
 */
package payment.api;

import android.content.Context;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse.PaymentFrequency;

public class AutoPaymentFeeInfo {

    private double fee;

    private final boolean known;

    private PaymentFrequency[] frequencies;

    public AutoPaymentFeeInfo(double fee, boolean known, PaymentFrequency[] frequencies) {
        this.fee = fee;
        this.known = known;
        this.frequencies = frequencies;
    }

    /**
     * An unknown fee takes precedence over the amount. Otherwise an exact 0.0 gives the free
     * message, and any other value, for example 2.5, becomes the format argument of the cost
     * message.
     */
    public String getFeeMessage(Context context) {
        if (!isKnown()) {
            return context.getString(R.string.kb_auto_payment_not_know_message);
        } else if (getFee() == 0.0) {
            return context.getString(R.string.kb_auto_payment_free_message);
        } else {
            return context.getString(R.string.kb_auto_payment_cost_message, getFee());
        }
    }

    public double getFee() {
        return fee;
    }

    public PaymentFrequency[] getFrequencies() {
        return frequencies;
    }

    public boolean isKnown() {
        return known;
    }

}
