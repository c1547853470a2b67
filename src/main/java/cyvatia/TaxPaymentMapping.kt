package cyvatia

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import viewmodel.PayTaxViewModel

/**
 * Turns a tax payment being entered into what the pay-tax screen shows.
 */
interface TaxPaymentMapping {
    fun buildPaymentView(taxPayment: TaxPayment): PayTaxViewModel
}
