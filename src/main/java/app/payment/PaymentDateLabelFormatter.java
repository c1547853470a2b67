/*
 * Builds a date label for a Payment: the kb_today_text string when the DateSource accepts the
 * start date's milliseconds, otherwise the date in the EEE_d_MMM_YY format, followed by a comma
 * and the frequency value for any frequency that is not once-off.
 */
package app.payment;

import android.content.Context;

import java.util.Date;

import app.payments.contract.DateSource;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

/**
 * Formatter creates date label depending on payment start date and frequency.
 */
public class PaymentDateLabelFormatter implements PaymentLabelFormatter {
    private final DateSource dateSource;
    private final Context context;

    public PaymentDateLabelFormatter(Context context,
                                     DateSource dateSource) {
        this.dateSource = dateSource;
        this.context = context;
    }

    @Override
    public String formatLabel(Payment payment) {
        Date paymentDate = payment.getStartDate();
        ExtantLexiconResponse.PaymentFrequency frequency = payment.getFrequency();

        String dayString;
        // Start date and frequency must both be set, as each is dereferenced. Example: a recurring
        // frequency whose value is Weekly yields the day string, then ", Weekly".
        if (dateSource.isMillisValid(paymentDate.getTime())) {
            dayString = context.getString(R.string.kb_today_text);
        } else {
            dayString = DateFormat.EEE_d_MMM_YY.format(paymentDate);
        }

        return !frequency.isOnceOff() ?
                String.format("%s, %s", dayString, frequency.value) :
                dayString;
    }
}
