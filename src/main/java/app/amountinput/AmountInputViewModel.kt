/*
 * Contract for the amount entry screen's view model. It exposes live data for the amount, limits,
 * footer text and error visibility, one-shot events for loading, loaded, focus clearing, closing
 * and navigation, and the calls the view makes on input. As a LifecycleObserver it can be
 * registered with a lifecycle.
 */
package app.amountinput

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogData
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData

interface AmountInputViewModel : LifecycleObserver {

    val amount: MutableLiveData<Double>
    val amountLimits: MutableLiveData<AmountLimitsViewModelData>
    val errorVisibility: MutableLiveData<Boolean>
    val loadingEvent: SingleLiveEvent<Unit>
    val loadedEvent: SingleLiveEvent<Boolean>
    val clearFocusEvent: SingleLiveEvent<Unit>
    val footerText: MutableLiveData<String>
    val closeEvent: SingleLiveEvent<Unit>
    val navigationEvent: SingleLiveEvent<DialogData>
    val state: BaseState

    fun isValid(): Boolean
    fun onTryAgain()
    fun setAmount(amount: Double)
    fun submitAmount()
}
