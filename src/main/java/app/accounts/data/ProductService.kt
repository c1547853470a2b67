package app.accounts.data

import app.data.response.TermsAndConditionsResponse
import io.reactivex.Maybe as ActionSingle
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.infrastructure.data.model.products.ProductsResponse
import openproduct.model.OpenAccountResponse
import openproduct.model.OrderCardRequest
import openproduct.model.OrderCardResponse
import openproduct.model.RalroDexResponse

/**
 * Unlike AccountDataService, every method here declares a non-null result, so callers need no null
 * checks on the returned value.
 */
interface ProductService {
    fun openAccount(openAccountRequest: OpenAccountRequest): ActionSingle<OpenAccountResponse>
    fun getProduct(productIdentifier: String): ActionSingle<TermsAndConditionsResponse>
    fun getProducts(sectionKey: String): ActionSingle<ProductsResponse>
    fun orderCard(orderCardRequest: OrderCardRequest): ActionSingle<OrderCardResponse>
    fun getCardOptions(): ActionSingle<RalroDexResponse>
}
