package app.banking.repository

import app.data.response.AmountLimitsResponse
import app.data.response.InterestRatesResponse
import app.support.AppUtils.makeExtraName
import io.reactivex.Maybe
import io.reactivex.Observable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.MaturityDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.NewMaturityDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateMaturityDetailsResponse

/**
 * getRateQuote narrows getInterestRate by adding a rateKey. Amounts are Doubles. Lookups return
 * j_2 observables, while the maturity read and update return one-shot f_2.
 * updateMaturityInstructions takes the same MaturityDataModel type that getMaturityInstructions
 * returns.
 */
interface MaturityRepository : BaseView {

    /**
     * Returns the amount limits for a bank product.
     *
     * @param [productIdentifier] The code of the product to search for.
     */
    fun getProductLimits(productIdentifier: String): Observable<AmountLimitsResponse>

    /**
     * Returns the interest rates of a bank product.
     *
     * @param productIdentifier The code of the product to search for.
     * @param amount The amount to search for.
     */
    fun getInterestRate(productIdentifier: String, amount: Double): Observable<InterestRatesResponse>

    /**
     * Returns the rate quote for a bank product.
     *
     * @param productIdentifier The code of the product to search for.
     * @param amount The amount to search for.
     * @param rateKey The rate key to search for.
     */
    fun getRateQuote(productIdentifier: String, amount: Double, rateKey: String): Observable<NewMaturityDetailsResponse>

    /**
     * Updates the maturity details.
     *
     * @param maturityDataModel The model containing information to update.
     */
    fun updateMaturityInstructions(maturityDataModel: MaturityDataModel): Maybe<UpdateMaturityDetailsResponse>

    /**
     * Returns the maturity details of a bank product.
     *
     * @param accountId The account id to search for.
     */
    fun getMaturityInstructions(accountId: String): Maybe<MaturityDataModel>

    /**
     * Each key is computed once, on first access to Keys.
     */
    companion object Keys {

        /** Key for storing the interest rates for a product. */
        val interestRatesKey: String = makeExtraName(ProductsRepository::class.java, "interest-rates-key")

        /**  Key for storing the amount limits for products. */
        val amountLimitKey: String = makeExtraName(ProductsRepository::class.java, "amount-limit-key")

        /**  Key for storing the maturity instructions for products. */
        val maturityInstructionsKey: String = makeExtraName(ProductsRepository::class.java, "maturity-instructions-key")

        /**  Key for storing the rate quotes for products. */
        val rateQuoteKey: String = makeExtraName(ProductsRepository::class.java, "rate-quote-key")
    }
}
