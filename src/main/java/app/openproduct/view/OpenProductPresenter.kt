package app.openproduct.view

import je.o_2
import kotlin.Pair
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData

/**
 * Section list, labels and metadata are returned inside o_2, not as plain values.
 */
interface OpenProductPresenter {
    fun onDestroy()
    fun getRalroDex(): o_2<List<RalroDexViewModelData>>
    fun onStart()
    fun onStop()
    fun onRetry()
    fun getCreditCardFormLabels(): o_2<Pair<String, String>>
    fun fetchCreditCardFormMetadata(creditCardFormMetadataUrl: String): o_2<String>
}
