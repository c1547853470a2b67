/*
 * Declares the calls for quoting rates, reading amount limits, reading and updating maturity
 * settings, and opening a term deposit. Each call returns an RxJava Maybe, which emits at most one
 * response, or completes empty, or fails.
 */
package app.accounts.data

import app.data.response.AmountLimitsResponse
import app.data.response.InterestRatesResponse
import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.MaturityDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.NewMaturityDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateMaturityDetailsResponse

/**
 * Retrofit service for term-investment data.
 */
interface AccountDataService {

    fun requestQuote(productIdentifier: String, amount: Double): Maybe<InterestRatesResponse>
    fun getProductDetails(productIdentifier: String): Maybe<AmountLimitsResponse>
    fun updateMaturity(body: MaturityDataModel): Maybe<UpdateMaturityDetailsResponse>
    fun getMaturity(accountId: String): Maybe<MaturityDataModel>
    /**
     * Opening needs a rate key as well as the product and amount, and the reply is a new set of
     * maturity details.
     */
    fun openTermDeposit(productIdentifier: String,
                        amount: Double,
                        rateKey: String): Maybe<NewMaturityDetailsResponse>
}
