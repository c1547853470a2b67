/*
 * Declares the lifecycle-aware view model surface for product selection. Navigation and user
 * actions go out as SingleLiveEvent streams, and button enablement and heading texts are exposed
 * for observers. products holds the rows as MutableLiveData, and a row is chosen or cleared
 * through selectProduct and clearSelection. The current BaseState is set with setState and read
 * back with getState, which may return null.
 */
package app.openproduct.view2

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.base2.InstructionRow
import app.model.SingleLiveEvent
import kotlin.Unit
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

interface ProductSelectionView : LifecycleObserver {

    val closeEvents: SingleLiveEvent<Unit>

    val termsEnabled: SingleLiveEvent<Boolean>

    val nextEnabled: SingleLiveEvent<Boolean>

    val heading: SingleLiveEvent<String>

    /**
     * openAccountRequest and selectedProduct are non-null read-only values, so an implementation
     * must always be able to supply both.
     */
    val openAccountRequest: OpenAccountRequest

    val selectedProduct: ProductViewModel

    val backEvents: SingleLiveEvent<Unit>

    fun showLoading()

    fun selectProduct(product: InstructionRow)

    /**
     * Rows here are InstructionRow, the same type selectProduct accepts, while selectedProduct is
     * exposed as a ProductViewModel.
     */
    val products: MutableLiveData<List<InstructionRow>>

    fun setState(state: BaseState)

    val retryEvents: SingleLiveEvent<Unit>

    fun hideLoading()

    val infoEvents: SingleLiveEvent<Unit>

    val refreshEvents: SingleLiveEvent<Unit>

    fun getState(): BaseState?

    val isLoading: SingleLiveEvent<Boolean>

    fun clearSelection()

    fun showProducts()

    val title: SingleLiveEvent<String>

    val continueEnabled: SingleLiveEvent<Boolean>

    val subtitle: SingleLiveEvent<String>
}
