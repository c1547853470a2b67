/*
 * Declares payment calls. Only getPaymentPayees and getExtantLexicon take a callback. The rest
 * return Unit, so whatever they produce is not delivered through this interface.
 */
package app.network.api

import app.network.errors.SimpleCallback
import java.util.Date
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.AccountValidationResponse

interface PaymentsApi {

    fun cancelPayment(paymentIdentifier: String)

    fun getPaymentDetails(paymentIdentifier: String)

    /**
     * Takes the start and end as Date values and a separate String named date.
     */
    fun getPaymentHistory(startDate: Date, date: String, endDate: Date)

    /**
     * Looks payees up by account number and reports an AccountValidationResponse.
     */
    fun getPaymentPayees(accountNumber: String, callback: SimpleCallback<AccountValidationResponse>)

    fun deletePayment(paymentIdentifier: String?)

    fun retryPayment(paymentIdentifier: String)

    fun getExtantLexicon(callback: SimpleCallback<ExtantLexiconResponse>)

    fun schedulePayment(payment: Payment)

    fun updatePayment(payment: Payment)

    fun submitPayment(payment: Payment)

    fun getPaymentStatus(paymentIdentifier: String?)
}
