/*
 * Declares product operations: opening an account, fetching one product's terms and conditions,
 * listing the products for a section key, ordering a card and reading card options.
 */
package app.accounts.data

import app.data.response.TermsAndConditionsResponse
import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.infrastructure.data.model.products.ProductsResponse
import openproduct.model.OpenAccountResponse
import openproduct.model.OrderCardRequest
import openproduct.model.OrderCardResponse
import openproduct.model.RalroDexResponse

interface ProductService {
    fun openAccount(openAccountRequest: OpenAccountRequest): Maybe<OpenAccountResponse>
    fun getProduct(productIdentifier: String): Maybe<TermsAndConditionsResponse>
    fun getProducts(sectionKey: String): Maybe<ProductsResponse>
    fun orderCard(orderCardRequest: OrderCardRequest): Maybe<OrderCardResponse>
    /**
     * Takes no arguments, so the options returned cannot vary with caller input.
     */
    fun getCardOptions(): Maybe<RalroDexResponse>
}
