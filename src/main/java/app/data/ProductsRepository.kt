/*
 * Provides product data from ProductService, with every call piped through the shared
 * RxErrorTransformer. Product details and the product list go through
 * CacheService.getWithFallback. Section lookups and card orders return uncached Maybes.
 * openAccount alone is callback-based: it subscribes itself and keeps the subscription in
 * disposables. clear therefore empties both the cache and those subscriptions.
 */
package app.data

import app.accounts.data.ProductService
import app.cache.CacheService
import io.reactivex.Maybe
import io.reactivex.Observable
import app.disposables.CompositeDisposable
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.infrastructure.data.model.products.ProductsResponse
import openproduct.model.OpenAccountResponse
import openproduct.model.OrderCardRequest
import openproduct.model.OrderCardResponse
import openproduct.model.RalroDexResponse
import app.banking.repository.ResultCallback
import app.data.response.TermsAndConditionsResponse
import app.rx.RxErrorTransformer

class ProductsRepository(
    private val productsService: ProductService,
    private val authenticatedResponseTransformer: RxErrorTransformer,
    private val cacheHolder: CacheService
) : app.banking.repository.ProductsRepository {

    /**
     * Holds the openAccount subscriptions so that clear can drop them together with the cache.
     */
    private val disposables = CompositeDisposable()

    private fun fetchProduct(productIdentifier: String): Maybe<TermsAndConditionsResponse> {
        return productsService.getProduct(productIdentifier)
            .compose(authenticatedResponseTransformer.errorTransformer())

    }

    /**
     * Reads the product list through the service's getCardOptions.
     */
    private fun fetchProducts(): Maybe<RalroDexResponse> {
        return productsService.getCardOptions()
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    override fun getProductDetails(productIdentifier: String): Observable<TermsAndConditionsResponse> {
        // The key is additionalTermsKey with the product identifier appended and no separator, so
        // each product gets its own entry. The fallback is built on every call.
        return cacheHolder.getWithFallback(
            key = app.banking.repository.ProductsRepository.additionalTermsKey + productIdentifier,
            fallback = fetchProduct(productIdentifier),
            clazz = TermsAndConditionsResponse::class.java
        )
    }

    override fun clear() {
        cacheHolder.clear()
        disposables.clear()
    }

    /**
     * Not cached: every call goes to getProducts with the given section key.
     */
    override fun getRalroDex(sectionKey: String): Maybe<ProductsResponse> {
        return productsService.getProducts(sectionKey)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    override fun orderCard(orderCardRequest: OrderCardRequest): Maybe<OrderCardResponse> {
        return productsService.orderCard(orderCardRequest)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    /**
     * Errors reach the callback as a bare onFailure with the throwable dropped. The success path
     * passes the response through unchanged.
     */
    override fun openAccount(openAccountRequest: OpenAccountRequest, callback: ResultCallback<OpenAccountResponse>) {
        val subscribe = productsService.openAccount(openAccountRequest)
            .compose(authenticatedResponseTransformer.errorTransformer())
            .subscribe(
                { response -> callback.onSuccess(response) },
                { callback.onFailure() })
        // Added so that clear also drops this subscription.
        disposables.add(subscribe)
    }

    override fun getProducts(): Observable<RalroDexResponse> {
        // Shared single entry under ralroDexKey until clear runs.
        return cacheHolder.getWithFallback(
            key = app.banking.repository.ProductsRepository.ralroDexKey,
            fallback = fetchProducts(),
            clazz = RalroDexResponse::class.java)
    }

}
