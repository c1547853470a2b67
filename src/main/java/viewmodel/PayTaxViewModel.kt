package viewmodel

import images.AccountImageHelper

/**
 * What the pay tax screen shows for one state of a tax payment. TaxPaymentMapping fills it from the
 * payment (isValid is set last, and only when a source account is known); the presenter then sets
 * isLoading.
 */
class PayTaxViewModel {
    /** String resource of the button: make payment, or save changes when editing. */
    var title: Int = 0
    /** True once the form can be shown: a source account is known and every field is filled. */
    var isValid: Boolean = false
    var isLoading: Boolean = false
    /** The payment date and frequency, as shown (the payment-date label). */
    var label: String? = null
    var taxTypeName: String? = null
    var irdNumber: String? = null
    /** Whether the tax type asks for an end period (its allowable end dates are not "NA"). */
    var isEndPeriodVisible: Boolean = false
    var hasReferenceNumber: Boolean = false
    var referenceNumber: String? = null
    /** The tax period, formatted; null when the payment has none. */
    var taxPeriod: String? = null
    var statementDescription: String? = null
    /** Whether the payment is complete enough to submit (TaxPayment.isValid). */
    var isPaymentEnabled: Boolean = false
    var amount: Double = 0.0
    var accountName: String? = null
    var accountBalance: String? = null
    var balanceColor: Int = 0
    var accountImage: AccountImageHelper.TransferMode? = null
    /** Set only for a payment that already exists (one being edited). */
    var authorityNumber: String? = null
}
