/*
 * Presenter contract for the open-product screen: lifecycle and retry callbacks, plus RxJava
 * Single loaders for the section list, a pair of credit-card form labels, and form metadata
 * fetched from a URL the caller supplies.
 */
package app.openproduct.view

import io.reactivex.Single
import kotlin.Pair
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData

interface OpenProductPresenter {
    fun onDestroy()
    fun getRalroDex(): Single<List<RalroDexViewModelData>>
    fun onStart()
    fun onStop()
    fun onRetry()
    fun getCreditCardFormLabels(): Single<Pair<String, String>>
    fun fetchCreditCardFormMetadata(creditCardFormMetadataUrl: String): Single<String>
}
