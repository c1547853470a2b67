/*
 * Serves AccountDataService for term investments. Each method forwards its arguments to one
 * Investments endpoint and returns that endpoint's Maybe after composing it with the scheduler
 * provider's transformer. Method names differ from the endpoint names (getProductDetails, for
 * example, fetches amount limits), so follow the mapping in each method rather than the name. Only
 * the two injected collaborators are held, so there is no call order to keep.
 */
package app.products

import app.accounts.data.AccountDataService
import app.data.response.AmountLimitsResponse
import app.data.response.InterestRatesResponse
import app.rx.SchedulerProvider
import io.reactivex.Maybe
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.MaturityDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.NewMaturityDetailsResponse as NewMaturityOptionsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateMaturityDetailsResponse

/**
 * Implementation of a Repository for accessing investments data from remote services.
 */
class TermInvestmentRepositoryImpl(
    private val api: TermInvestmentApi,
    private val schedulerProvider: SchedulerProvider
) : AccountDataService {

    /**
     * The GET calls carry their arguments as URL query parameters, and the update call sends the
     * whole model as its POST body.
     */
    interface TermInvestmentApi {

        @GET("Investments/GetRates")
        fun getInterestRates(
            @Query("productIdentifier") productIdentifier: String,
            @Query("amount") amount: Double): Maybe<InterestRatesResponse>

        @GET("Investments/GetAmountLimits")
        fun getAmountLimits(@Query("productIdentifier") productIdentifier: String): Maybe<AmountLimitsResponse>

        @POST("Investments/UpdateTermInvestmentMaturityInstructions")
        fun updateTermInvestmentMaturityInstructions(@Body maturityDetails: MaturityDataModel): Maybe<UpdateMaturityDetailsResponse>

        @GET("Investments/GetTermInvestmentMaturityInstructions")
        fun getTermInvestmentMaturityInstructions(@Query("accountIdentifier") accountId: String): Maybe<MaturityDataModel>

        @GET("Investments/GetNewTermInvestmentMaturityOptions")
        fun getNewTermInvestmentMaturityOptions(
            @Query("productIdentifier") productIdentifier: String,
            @Query("amount") amount: Double,
            @Query("rateKey") rateKey: String): Maybe<NewMaturityOptionsResponse>
    }

    /**
     * Retrofit writes the Double amount in its string form, so 5000.0 is sent as amount=5000.0
     * alongside productIdentifier.
     */
    override fun requestQuote(productIdentifier: String, amount: Double): Maybe<InterestRatesResponse> {
        return api.getInterestRates(productIdentifier, amount)
            .compose(schedulerProvider.flowableTransformer())
    }

    /**
     * Fetches only the product's amount limits.
     */
    override fun getProductDetails(productIdentifier: String): Maybe<AmountLimitsResponse> {
        return api.getAmountLimits(productIdentifier)
            .compose(schedulerProvider.flowableTransformer())
    }

    /**
     * Posts the whole maturity model and returns the server's update response. getMaturity reads
     * back the same model type.
     */
    override fun updateMaturity(body: MaturityDataModel) : Maybe<UpdateMaturityDetailsResponse> {
        return api.updateTermInvestmentMaturityInstructions(body)
            .compose(schedulerProvider.flowableTransformer())
    }

    /**
     * Opens nothing itself. It fetches new maturity options for the product, amount and chosen
     * rateKey, typed as the aliased NewMaturityDetailsResponse.
     */
    override fun openTermDeposit(productIdentifier: String, amount: Double, rateKey: String) : Maybe<NewMaturityOptionsResponse>{
        return api.getNewTermInvestmentMaturityOptions(productIdentifier, amount, rateKey)
            .compose(schedulerProvider.flowableTransformer())
    }

    /**
     * The accountId is sent as the accountIdentifier query parameter.
     */
    override fun getMaturity(accountId: String) : Maybe<MaturityDataModel> {
        return api.getTermInvestmentMaturityInstructions(accountId)
            .compose(schedulerProvider.flowableTransformer())
    }
}
