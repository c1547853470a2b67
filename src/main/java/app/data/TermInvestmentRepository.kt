/*
 * Wraps AccountDataService for term investment data: each service call is composed with the
 * injected error transformer. The three lookup methods read through CacheService under keys built
 * from their arguments, with the service Maybe as the fallback. Maturity instruction reads and
 * updates skip the cache and return the transformed Maybe directly. clear empties the whole
 * CacheService it was given, not just the keys built here.
 */
package app.data

import app.accounts.data.AccountDataService
import app.cache.CacheService
import io.reactivex.Maybe
import io.reactivex.Observable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.MaturityDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.NewMaturityDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateMaturityDetailsResponse
import app.banking.repository.MaturityRepository
import app.data.response.AmountLimitsResponse
import app.data.response.InterestRatesResponse
import app.rx.RxErrorTransformer

class TermInvestmentRepository(service: AccountDataService, authenticatedResponseTransformer: RxErrorTransformer, cacheHolder: CacheService) : MaturityRepository {
    private val service = service
    private val responseTransformer = authenticatedResponseTransformer
    private val cacheHolder = cacheHolder

    private fun fetchAmountLimit(accountId: String):  Maybe<AmountLimitsResponse> {
        return service.getProductDetails(accountId).compose(responseTransformer.errorTransformer())
    }

    private fun fetchInterestRates(accountId: String, amount: Double): Maybe<InterestRatesResponse> {
        return service.requestQuote(accountId, amount).compose(responseTransformer.errorTransformer())
    }

    private fun fetchNewTermInvestment(accountId: String, amount: Double, quoteKey: String): Maybe<NewMaturityDetailsResponse> {
        return service.openTermDeposit(accountId, amount,quoteKey).compose(responseTransformer.errorTransformer())
    }

    override fun getProductLimits(productIdentifier: String): Observable<AmountLimitsResponse> {
        // The identifier is appended straight to the key prefix, so each product gets its own
        // cached limits.
        val key = MaturityRepository.Keys.amountLimitKey + productIdentifier
        val fetchable = fetchAmountLimit(productIdentifier)
        return cacheHolder.getWithFallback(key, fetchable, AmountLimitsResponse::class.java)
    }

    override fun getInterestRate(productIdentifier: String, amount: Double): Observable<InterestRatesResponse> {
        // Concatenating a Double uses its string form: identifier "A1" with amount 250.0 ends the
        // key in "A1250.0", so each amount is cached separately.
        val key = MaturityRepository.Keys.interestRatesKey + productIdentifier + amount
        val fetchable = fetchInterestRates(productIdentifier, amount)
        return cacheHolder.getWithFallback(key, fetchable, InterestRatesResponse::class.java)
    }

    override fun updateMaturityInstructions(maturityDataModel: MaturityDataModel) : Maybe<UpdateMaturityDetailsResponse> {
        return service.updateMaturity(maturityDataModel).compose(responseTransformer.errorTransformer())
    }

    override fun getMaturityInstructions(accountId: String) : Maybe<MaturityDataModel> {
        return service.getMaturity(accountId).compose(responseTransformer.errorTransformer())
    }

    override fun getRateQuote(productIdentifier: String, amount: Double, rateKey: String): Observable<NewMaturityDetailsResponse> {
        // The rate key is part of the cache key too, so a different rate key is never served the
        // cached result of another.
        val key = MaturityRepository.Keys.rateQuoteKey + productIdentifier + amount + rateKey
        return cacheHolder.getWithFallback(key, fetchNewTermInvestment(productIdentifier, amount, rateKey), NewMaturityDetailsResponse::class.java)
    }

    override fun clear() {
        cacheHolder.clear()
    }

}
