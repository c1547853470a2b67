package app.openproduct.view2

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.base2.InstructionRow
import app.model.SingleLiveEvent
import kotlin.Unit
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.OpenAccountRequest
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

/**
 * Every getter is nullable, so observers must check each one for null.
 */
interface ProductSelectionView : LifecycleObserver {

    fun getCloseEvents(): SingleLiveEvent<Unit>?

    fun getTermsEnabled(): SingleLiveEvent<Boolean>?

    fun getNextEnabled(): SingleLiveEvent<Boolean>?

    fun getHeading(): SingleLiveEvent<String>?

    fun getOpenAccountRequest(): OpenAccountRequest?

    fun getSelectedProduct(): ProductViewModel?

    fun getBackEvents(): SingleLiveEvent<Unit>?

    fun showLoading()

    /**
     * selectProduct takes an InstructionRow, but getSelectedProduct returns a ProductViewModel.
     * The two sides use different types.
     */
    fun selectProduct(product: InstructionRow)

    fun getProducts(): MutableLiveData<List<InstructionRow>>?

    fun setState(state: BaseState)

    fun getRetryEvents(): SingleLiveEvent<Unit>?

    fun hideLoading()

    fun getInfoEvents(): SingleLiveEvent<Unit>?

    fun getRefreshEvents(): SingleLiveEvent<Unit>?

    fun getState(): BaseState?

    fun isLoading(): SingleLiveEvent<Boolean>?

    fun clearSelection()

    fun showProducts()

    fun getTitle(): SingleLiveEvent<String>?

    fun getContinueEnabled(): SingleLiveEvent<Boolean>?

    fun getSubtitle(): SingleLiveEvent<String>?
}
