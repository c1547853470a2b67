/*
 * Turns loan arguments into request models and sends them through the Retrofit LendingApi. Each
 * public method builds one new request, fills it from its arguments and enqueues the call wrapped
 * in UnauthenticatedCallback. The reply reaches the caller's SimpleCallback later, not as a return
 * value.
 */
package app.remote2

import api.model.AcknowledgementResponse
import api.model.InterestRateOffer
import api.model.LinkedAccountRequest
import api.model.LoanRatesResponse
import api.model.RepaymentScenarioRequest
import api.model.RepaymentSummary
import app.device.ClientProvider
import app.network.api.LoanRepaymentApi
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import org.greenrobot.eventbus.EventBus

class LendingRepository(
    eventBus: EventBus,
    deviceProperties: ClientProvider,
    private val lendingApi: LendingApi
) : BaseService(eventBus, deviceProperties), LoanRepaymentApi {

    /**
     * Retrofit endpoint declarations; each takes a JSON body and returns a Call that the methods
     * below enqueue.
     */
    interface LendingApi {

        @POST("Lending/SetInterestRate")
        fun setInterestRate(@Body request: InterestRateOffer?): Call<AcknowledgementResponse>

        @POST("Lending/GetLoanRates")
        fun getLoanRates(@Body request: LinkedAccountRequest?): Call<LoanRatesResponse>

        @POST("Lending/CalculateRepaymentScenario")
        fun calculateRepaymentScenario(@Body request: RepaymentScenarioRequest?): Call<RepaymentSummary>
    }

    /**
     * Sends the offer, including the chosen interest rate, to Lending/SetInterestRate and reports
     * the acknowledgement to serviceCallback.
     */
    override fun calculateLoanRepayment(
        identifier: String,
        loanRepaymentAmount: Double,
        interestOption: String,
        offerTerm: Int?,
        interestRate: Double,
        serviceCallback: SimpleCallback<AcknowledgementResponse>
    ) {
        val request = InterestRateOffer()
        request.accountIdentifier = identifier
        request.repaymentAmount = loanRepaymentAmount
        request.interestOption = interestOption
        // offerTerm may be null and is copied as is.
        request.offerTerm = offerTerm
        request.interestRate = interestRate

        lendingApi.setInterestRate(request).enqueue(UnauthenticatedCallback(serviceCallback))
    }

    /**
     * Looks up rates for one account via Lending/GetLoanRates.
     */
    override fun getLoanDetails(
        accountIdentifier: String,
        callback: SimpleCallback<LoanRatesResponse>
    ) {
        val request = LinkedAccountRequest()
        request.accountIdentifier = accountIdentifier
        lendingApi.getLoanRates(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Posts to Lending/CalculateRepaymentScenario. Unlike calculateLoanRepayment, it sends no
     * interest rate, and the reply is a RepaymentSummary.
     */
    override fun setLoanRepayment(
        identifier: String,
        repaymentAmount: Double,
        interestOption: String,
        offerTerm: Int?,
        callback: SimpleCallback<RepaymentSummary>
    ) {
        val request = RepaymentScenarioRequest()
        request.accountIdentifier = identifier
        request.repaymentAmount = repaymentAmount
        request.interestOption = interestOption
        request.offerTerm = offerTerm

        lendingApi.calculateRepaymentScenario(request).enqueue(UnauthenticatedCallback(callback))
    }
}
