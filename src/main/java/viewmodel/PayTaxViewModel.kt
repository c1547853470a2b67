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
    var isValid: Boolean = false
    var isLoading: Boolean = false
    var label: String? = null
    var taxTypeLabel: String? = null
    var taxTypeName: String? = null
    var irdNumber: String? = null
    var reference: String? = null
    var hasReferenceNumber: Boolean = false
    var referenceNumber: String? = null
    /** The tax period, formatted; null when the payment has none. */
    var taxPeriod: String? = null
    var statementDescription: String? = null
    /** The payment date and frequency, as shown. */
    var schedule: String? = null
    var amount: Double = 0.0
    var accountName: String? = null
    var accountBalance: String? = null
    var balanceColor: Int = 0
    var accountImage: AccountImageHelper.TransferMode? = null
    /** Set only for a payment that already exists (one being edited). */
    var authorityNumber: String? = null
}
