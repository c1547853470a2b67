/*
 * Base for payment screens that stores the PayTransferView and Payment handed in through the
 * PaymentScreen setters and returns them to subclasses through protected getters, which give null
 * until those setters run. It also fixes the two date field string resources, leaving every other
 * PaymentScreen method abstract.
 */
package app.payment;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;

import payTransfer.presenters.PayTransferPresenter;

public abstract class PaymentBaseState implements PaymentScreen {
    private PayTransferPresenter.PayTransferView accountSelection;
    private Payment payment;

    protected PayTransferPresenter.PayTransferView getAccountSelection() {
        return accountSelection;
    }

    protected Payment getPayment() {
        return payment;
    }

    @Override
    public void setAccountSelection(PayTransferPresenter.PayTransferView accountSelection) {
        this.accountSelection = accountSelection;
    }

    @Override
    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    /** Every payment form's date field reads "Date", over "Today" until a date is picked. */
    @Override
    public int getRangeStart() {
        return R.string.kb_date_text;
    }

    @Override
    public int getRangeEnd() {
        return R.string.kb_today_text;
    }
}
