/*
 * Declares callback-based loan calls that read details, calculate a repayment and set one.
 */
package app.network.api

import api.model.AcknowledgementResponse
import api.model.LoanRatesResponse
import api.model.RepaymentSummary
import app.network.errors.SimpleCallback

interface LoanRepaymentApi {

    fun setLoanRepayment(identifier: String, repaymentAmount: Double,
                         interestOption: String, offerTerm: Int?,
                         callback: SimpleCallback<RepaymentSummary>)

    fun getLoanDetails(identifier: String, callback: SimpleCallback<LoanRatesResponse>)

    /**
     * Takes the same inputs as setLoanRepayment plus an interestRate. offerTerm may be null in
     * both, and the callback parameter here is named serviceCallback.
     */
    fun calculateLoanRepayment(identifier: String, loanRepaymentAmount: Double,
                               interestOption: String, offerTerm: Int?,
                               interestRate: Double, serviceCallback: SimpleCallback<AcknowledgementResponse>)
}
