/*
 * Turns a Payment into one display label string.
 */
package app.payment;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;

public interface PaymentLabelFormatter {
    String formatLabel(Payment payment);
}
