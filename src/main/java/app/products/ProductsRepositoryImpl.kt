package app.products

import app.accounts.data.ProductService
import app.data.response.TermsAndConditionsResponse
import app.rx.SchedulerProvider
import je.f_2
import my.Body
import my.GET
import my.POST
import my.Query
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

    /**
     * openAccount and orderCard are the POST endpoints with request bodies; the rest are GETs with
     * at most one query parameter.
     */
    interface ProductsApi {

        @POST("Product/OpenAccount")
        fun openAccount(@Body body: OpenAccountRequest): f_2<OpenAccountResponse>

        @GET("Product/GetAdditionalTermsAndConditions")
        fun getAdditionalTermsAndConditions(@Query("productIdentifier") productIdentifier: String): f_2<TermsAndConditionsResponse>

        @GET("Product/GetProducts")
        fun getProducts(@Query("sectionKey") sectionKey: String): f_2<ProductsResponse>

        @POST("Product/OrderCard")
        fun orderCard(@Body body: OrderCardRequest): f_2<OrderCardResponse>

        @GET("Product/GetRalroDex")
        fun getRalroDex(): f_2<RalroDexResponse>
    }

    override fun openAccount(openAccountRequest: OpenAccountRequest): f_2<OpenAccountResponse> {
        return productsAPI.openAccount(openAccountRequest)
            .c(schedulerProvider.applySchedulers())
    }

    /**
     * Returns the additional terms and conditions for the identifier, not the product itself.
     */
    override fun getProduct(productIdentifier: String): f_2<TermsAndConditionsResponse> {
        return productsAPI.getAdditionalTermsAndConditions(productIdentifier)
            .c(schedulerProvider.applySchedulers())
    }

    override fun getProducts(sectionKey: String): f_2<ProductsResponse>{
        return productsAPI.getProducts(sectionKey)
            .c(schedulerProvider.applySchedulers())
    }

    override fun orderCard(orderCardRequest: OrderCardRequest): f_2<OrderCardResponse> {
        return productsAPI.orderCard(orderCardRequest)
            .c(schedulerProvider.applySchedulers())
    }

    /**
     * Card options come from the product sections endpoint, which takes no parameters.
     */
    override fun getCardOptions(): f_2<RalroDexResponse> {
        return productsAPI.getRalroDex()
            .c(schedulerProvider.applySchedulers())
    }

}
