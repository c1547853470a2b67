package app.amountinput

import androidx.lifecycle.n_2
import androidx.lifecycle.v_2
import app.dialog.DialogData
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData

/**
 * Read by AmountInputViewImpl: setAmount gets each user edit, submitAmount each editor action
 * whatever its actionId, and onTryAgain each tryAgainButton click.
 */
interface AmountInputViewModel : n_2 {

    val amount: v_2<Double>
    val amountLimits: v_2<AmountLimitsViewModelData>
    val errorVisibility: v_2<Boolean>
    val loadingEvent: SingleLiveEvent<Unit>
    val loadedEvent: SingleLiveEvent<Boolean>
    val clearFocusEvent: SingleLiveEvent<Unit>
    val footerText: v_2<String>
    val closeEvent: SingleLiveEvent<Unit>
    val navigationEvent: SingleLiveEvent<DialogData>
    val state: BaseState

    fun isValid(): Boolean
    fun onTryAgain()
    fun setAmount(amount: Double)
    fun submitAmount()
}
