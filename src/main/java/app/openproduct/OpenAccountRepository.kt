/*
 * Builds open-account requests, sends them through the products repository and reports results by
 * posting events on the EventBus instead of returning them. Products for a section are fetched,
 * mapped and posted as a ProductListEvent flagged true. A null product list or a failed call is
 * posted flagged false with no list. Submissions post a ProductEvent that holds the mapped result
 * on success, or a null result and false on failure. Cancelling hands control back to the
 * OpenProductPresenter's onStart.
 */
package app.openproduct

import app.banking.repository.ProductsRepository
import app.banking.repository.ResultCallback
import app.openproduct.terms.ProductMapping
import app.openproduct.view.OpenProductPresenter
import app.openproduct.view2.OpenAccountRequestBuilder
import app.openproduct.alvania.OpenAlvaNiaViewModelData
import io.reactivex.subjects.SingleSubject
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.TermInvestmentRequest
import nz.co.sytevio.mobile.infrastructure.data.model.products.ProductsResponse
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.OpenTDViewModelData
import app.openproduct.data.OpenOnlineCallViewModelData
import openproduct.model.OpenAccountResponse
import termdeposit.mapping.MaturityRequestMapper
import app.contract.ProductEvent
import app.contract.ProductListEvent
import org.greenrobot.eventbus.EventBus

class OpenAccountRepository(private val productsRepository: ProductsRepository,
                            private val eventBus: EventBus,
                            private val applyAndOpenInteractor: OpenProductPresenter) : OpenAccountRequestBuilder {

    /**
     * A plain account carries only the product and the name, with a null term investment, and the
     * request is sent at once instead of being returned.
     */
    override fun setAccountDetails(productIdentifier: String, accountName: String) {
        submitOpenAccount(
                buildOpenAccountRequest(
                        productIdentifier = productIdentifier, accountName = accountName, termInvestmentRequest = null))
    }

    /**
     * Unlike setAccountDetails, the three build methods only return the request, and the caller
     * must pass it to submitOpenAccount to send it.
     */
    override fun buildTermDepositRequest(productIdentifier: String, accountName: String, openTDViewModelData: OpenTDViewModelData): OpenAccountRequest {
        return OpenAccountRequest(productIdentifier = productIdentifier,
                accountName = accountName,
                termInvestment = MaturityRequestMapper.toTermInvestmentRequest(openTDViewModelData))
    }

    override fun buildOnlineCallRequest(productIdentifier: String, accountName: String, openOnlineCallViewModelData: OpenOnlineCallViewModelData): OpenAccountRequest {
        return OpenAccountRequest(productIdentifier = productIdentifier,
                accountName = accountName,
                onlineCallRequest = MaturityRequestMapper.toOnlineCallRequest(openOnlineCallViewModelData))
    }

    override fun buildAlvaNiaRequest(productIdentifier: String, accountName: String, openAlvaNiaViewModelData: OpenAlvaNiaViewModelData): OpenAccountRequest {
        return OpenAccountRequest(productIdentifier = productIdentifier,
                accountName = accountName,
                alvaNiaRequest = MaturityRequestMapper.toAlvaNiaRequest(openAlvaNiaViewModelData))
    }

    /**
     * The section key serves both as the lookup key for getRalroDex and as the tag given to each
     * mapped product.
     */
    override fun setProductIdentifier(sectionKey: String) {

        SingleSubject.create<Any>()

        productsRepository.getRalroDex(sectionKey)
                .subscribe({
                    val products = it.products
                    // A response whose products field is null is reported the same way as a failed
                    // call.
                    if (products == null) {
                        postEmptyProducts()
                    } else {
                        postProducts(sectionKey, products)
                    }
                }, {
                    postEmptyProducts()
                })
    }

    override fun submitOpenAccount(openAccountRequest: OpenAccountRequest) {
        productsRepository.openAccount(openAccountRequest, createOpenAccountCallback())
    }

    private fun buildOpenAccountRequest(productIdentifier: String,
                                        accountName: String,
                                        termInvestmentRequest: TermInvestmentRequest?): OpenAccountRequest {
        return OpenAccountRequest(
                productIdentifier = productIdentifier,
                accountName = accountName,
                termInvestment = termInvestmentRequest)
    }

    private fun postEmptyProducts() {
        eventBus.post(ProductListEvent(false, null))
    }

    private fun postProducts(sectionKey: String,
                             list: List<ProductsResponse.ProductDataModel>) {
        // Each product is mapped with the same section key, and list order is kept.
        val productItems = list.map { ProductMapping.toProductViewModel(sectionKey, it) }

        // The true flag marks a successful load, even when the mapped list is empty.
        eventBus.post(ProductListEvent(true, ArrayList(productItems)))
    }

    private fun createOpenAccountCallback(): ResultCallback<OpenAccountResponse> {
        return object : ResultCallback<OpenAccountResponse> {
            override fun onSuccess(result: OpenAccountResponse) {
                eventBus.post(ProductEvent(ProductMapping.toOpenAccountResult(result), true))
            }

            /**
             * A failure carries no detail, so subscribers see only the false flag and a null
             * result.
             */
            override fun onFailure() {
                eventBus.post(ProductEvent(null, false))
            }
        }
    }

    /**
     * Cancelling reuses the presenter's onStart; in OpenProductRepository that clears the
     * accounts, payee and BrareMex data.
     */
    override fun cancelOpenAccount() {
        applyAndOpenInteractor.onStart()
    }

}
