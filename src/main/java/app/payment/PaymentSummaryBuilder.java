/*
 * Builds a confirmation summary from values set through chained with methods. It starts with an
 * optional notice for withdrawal-latency accounts followed by two <br/> tags, then adds one of two
 * string resources filled with amount, account name, reference and date, plus the lowercased
 * frequency for recurring payments.
 */
package app.payment;

import android.content.Context;

import app.support.AppUtils;

import java.util.Date;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

public class PaymentSummaryBuilder {
    private final int recurringFormatRes;
    private final int onceOffFormatRes;
    private double amount;
    private ExtantLexiconResponse.PaymentFrequency frequency;
    private Date date;
    private Account account;
    private String reference;

    /**
     * The once-off resource comes first in the arguments, although the fields are assigned in the
     * other order.
     */
    public PaymentSummaryBuilder(int onceOffFormatRes,
                                 int recurringFormatRes) {
        this.recurringFormatRes = recurringFormatRes;
        this.onceOffFormatRes = onceOffFormatRes;
    }

    /**
     * Frequency and account must be set beforehand, since both are dereferenced; an amount left
     * unset formats as zero. Example: a recurring payment passes the frequency value lowercased,
     * so Weekly becomes weekly, as the fourth format argument before the date.
     */
    public String buildSummary(Context context) {
        StringBuilder builder = new StringBuilder();
        if (account != null && account.isWithdrawalLatencyAccount()) {
            builder.append(context.getString(R.string.kb_extra_notice_saver_confirmation_message));
            builder.append("<br/>");
            builder.append("<br/>");
        }
        String formattedDate = DateFormat.EEE_d_MMM_YY.format(date);
        String formattedAmount = AppUtils.createCurrencyFormat().format(amount);
        if (frequency.isOnceOff()) {
            builder.append(context.getString(onceOffFormatRes, formattedAmount, account.name, reference, formattedDate));
        } else {
            builder.append(context.getString(recurringFormatRes, formattedAmount, account.name, reference, frequency.value.toLowerCase(), formattedDate));
        }
        return builder.toString();
    }

    public PaymentSummaryBuilder withAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public PaymentSummaryBuilder withFrequency(ExtantLexiconResponse.PaymentFrequency frequency) {
        this.frequency = frequency;
        return this;
    }

    public PaymentSummaryBuilder withDate(Date date) {
        this.date = date;
        return this;
    }

    public PaymentSummaryBuilder withAccount(Account account) {
        this.account = account;
        return this;
    }

    public PaymentSummaryBuilder withReference(String reference) {
        this.reference = reference;
        return this;
    }
}
