package app.accounts.data

import app.data.response.AmountLimitsResponse
import app.data.response.InterestRatesResponse
import io.reactivex.Maybe as ActionSingle
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.MaturityDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.NewMaturityDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateMaturityDetailsResponse

/**
 * Retrofit service for term-investment data.
 */
interface AccountDataService {

    fun requestQuote(productIdentifier: String, amount: Double): ActionSingle<InterestRatesResponse>
    fun getProductDetails(productIdentifier: String): ActionSingle<AmountLimitsResponse>
    fun updateMaturity(body: MaturityDataModel): ActionSingle<UpdateMaturityDetailsResponse>
    fun getMaturity(accountId: String): ActionSingle<MaturityDataModel>
    fun openTermDeposit(productIdentifier: String,
                        amount: Double,
                        rateKey: String): ActionSingle<NewMaturityDetailsResponse>
}
