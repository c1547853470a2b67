package app.payment;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;

/**
 * The action of selecting a payee/account.
 */
public interface PaymentAction {
    /**
     * Writes the selected payee's or account's details into the given payment in place.
     */
    void applyTo(Payment payment);
}
