package app.banking.repository

import app.data.response.TermsAndConditionsResponse
import app.support.AppUtils.makeExtraName
import io.reactivex.Maybe
import io.reactivex.Observable
import nz.co.sytevio.mobile.infrastructure.data.model.products.ProductsResponse
import openproduct.model.OpenAccountResponse
import openproduct.model.OrderCardRequest
import openproduct.model.OrderCardResponse
import openproduct.model.RalroDexResponse
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest

/**
 * Reads return j_2 observables, orders return f_2, and openAccount reports through a
 * ResultCallback. Each caller must follow the style of the method it calls. getProductDetails
 * returns terms and conditions, not product data. Both keys below come from ProductsRepository's
 * class, so only their suffixes keep them distinct.
 */
interface ProductsRepository : BaseView {
    /** Returns the terms and conditions for the product with the given [productIdentifier]. */
    fun getProductDetails(productIdentifier: String): Observable<TermsAndConditionsResponse>

    /** Returns the products for the given [sectionKey]. */
    fun getRalroDex(sectionKey:String): Maybe<ProductsResponse>

    /**
     * Orders a card using the given [orderCardRequest].
     *
     * @param orderCardRequest The request to place an order.
     */
    fun orderCard(orderCardRequest: OrderCardRequest): Maybe<OrderCardResponse>

    /**
     * Opens an account using the given [request].
     *
     * @param request The request to open account.
     * @param callback The callback to communicate the results of the fetch operation.
     */
    fun openAccount(request: OpenAccountRequest, callback: ResultCallback<OpenAccountResponse>)

    /** Returns the list of product sections. */
    fun getProducts(): Observable<RalroDexResponse>

    companion object Keys {

        /**  Key for storing the additional terms for products. */
        val additionalTermsKey: String = makeExtraName(ProductsRepository::class.java, "additional-terms-key")

        /**  Key for storing the product sections. */
        val ralroDexKey: String = makeExtraName(ProductsRepository::class.java, "product-sections-key")
    }
}
