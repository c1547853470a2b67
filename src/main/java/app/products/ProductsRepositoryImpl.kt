/*
 * Serves ProductService by forwarding each call to one endpoint of the Retrofit interface below.
 * The Maybe that endpoint returns is composed with the scheduler provider's transformer before it
 * goes back to the caller. The request object or query value from the caller goes into a single
 * HTTP call, and the response or error comes back through that Maybe. No state is kept beyond the
 * two injected collaborators, so the methods can be called in any order.
 */
package app.products

import app.accounts.data.ProductService
import app.data.response.TermsAndConditionsResponse
import app.rx.SchedulerProvider
import io.reactivex.Maybe
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.infrastructure.data.model.products.ProductsResponse
import openproduct.model.OpenAccountResponse
import openproduct.model.OrderCardRequest
import openproduct.model.OrderCardResponse
import openproduct.model.RalroDexResponse

/**
 * Implementation of a Repository for accessing products data from remote services.
 */
class ProductsRepositoryImpl(
    private val productsAPI: ProductsApi,
    private val schedulerProvider: SchedulerProvider
) : ProductService {

    interface ProductsApi {

        @POST("Product/OpenAccount")
        fun openAccount(@Body body: OpenAccountRequest): Maybe<OpenAccountResponse>

        @GET("Product/GetAdditionalTermsAndConditions")
        fun getAdditionalTermsAndConditions(@Query("productIdentifier") productIdentifier: String): Maybe<TermsAndConditionsResponse>

        @GET("Product/GetProducts")
        fun getProducts(@Query("sectionKey") sectionKey: String): Maybe<ProductsResponse>

        @POST("Product/OrderCard")
        fun orderCard(@Body body: OrderCardRequest): Maybe<OrderCardResponse>

        @GET("Product/GetRalroDex")
        fun getRalroDex(): Maybe<RalroDexResponse>
    }

    /**
     * Retrofit does not send the request until the returned Maybe is subscribed to.
     */
    override fun openAccount(openAccountRequest: OpenAccountRequest): Maybe<OpenAccountResponse> {
        return productsAPI.openAccount(openAccountRequest)
            .compose(schedulerProvider.flowableTransformer())
    }

    /**
     * Returns the additional terms and conditions for the product, sent as the productIdentifier
     * query parameter.
     */
    override fun getProduct(productIdentifier: String): Maybe<TermsAndConditionsResponse> {
        return productsAPI.getAdditionalTermsAndConditions(productIdentifier)
            .compose(schedulerProvider.flowableTransformer())
    }

    override fun getProducts(sectionKey: String): Maybe<ProductsResponse>{
        return productsAPI.getProducts(sectionKey)
            .compose(schedulerProvider.flowableTransformer())
    }

    override fun orderCard(orderCardRequest: OrderCardRequest): Maybe<OrderCardResponse> {
        return productsAPI.orderCard(orderCardRequest)
            .compose(schedulerProvider.flowableTransformer())
    }

    /**
     * Card options come from the Product/GetRalroDex endpoint, which takes no parameters.
     */
    override fun getCardOptions(): Maybe<RalroDexResponse> {
        return productsAPI.getRalroDex()
            .compose(schedulerProvider.flowableTransformer())
    }

}
