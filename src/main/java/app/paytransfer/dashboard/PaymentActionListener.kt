/*
 * Receives payment events: a tax payment to handle, or a payment that needs authorisation along
 * with the authorising customers as strings.
 */
package app.paytransfer.dashboard

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment

public interface PaymentActionListener {
    public fun onTaxPayment(taxPayment: TaxPayment)

    public fun onPaymentAuthorisationRequired(payment: Payment, authorisingCustomers: Array<String>)
}
