/*
 * Declares a presenter that submits an OpenAccountRequest, cancels, and loads the terms for a
 * product identifier.
 */
package app.openproduct.view2

import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.TermsAndConditionsViewModelData

interface OpenAccountPresenter {
    fun cancel()
    fun submitRequest(openAccountRequest: OpenAccountRequest)
    /**
     * The result is a nullable Rx Single, so a caller may get no stream back at all.
     */
    fun loadTerms(productIdentifier: String): Single<TermsAndConditionsViewModelData>?
}
