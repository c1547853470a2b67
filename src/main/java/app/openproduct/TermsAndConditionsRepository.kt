/*
 * Loads a product's terms and conditions as view data and forwards submit and cancel to the
 * OpenAccountRequestBuilder it wraps. loadTerms maps the product details response and passes on
 * success or error through a SingleSubject.
 */
package app.openproduct

import app.banking.repository.ProductsRepository
import app.openproduct.terms.TermsAndConditionsMapper
import app.openproduct.view2.OpenAccountPresenter
import app.openproduct.view2.OpenAccountRequestBuilder
import io.reactivex.subjects.SingleSubject
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.TermsAndConditionsViewModelData

class TermsAndConditionsRepository (private val productsRepository: ProductsRepository,
                                    private val openNewAccountInteractor: OpenAccountRequestBuilder) : OpenAccountPresenter {

    override fun loadTerms(productIdentifier: String): Single<TermsAndConditionsViewModelData> {
        val single = SingleSubject.create<TermsAndConditionsViewModelData>()

        productsRepository.getProductDetails(productIdentifier)
                .map { TermsAndConditionsMapper.fromResponse(it) }
                .subscribe({
                    single.onSuccess(it)
                }, {
                    single.onError(it)
                })

        return single
    }

    /**
     * Nothing is returned here; the outcome of the submission comes from the builder's side.
     */
    override fun submitRequest(openAccountRequest: OpenAccountRequest) {
        openNewAccountInteractor.submitOpenAccount(openAccountRequest)
    }

    override fun cancel() {
        openNewAccountInteractor.cancelOpenAccount()
    }

}
