/*
 * Declares the lifecycle-aware view model surface for adding an external account. Setter calls
 * such as setAccountNumber, setAccountName and setAccountNumberFocused feed input in, and
 * checkAccount or checkAccountIfComplete start validation. Results go out through observable
 * fields: payee data, texts, done and input flags, alerts, and a discard event. A whole screen can
 * be restored through showAccountState and read back through getState, which may return null.
 */
package app.openproduct.view2

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogData
import app.model.SingleLiveEvent
import kotlin.Unit
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

interface AddExternalAccountView : LifecycleObserver {

    val accountNumberEdited: SingleLiveEvent<Unit>

    fun setAccountNumberFocused(focused: Boolean)

    val accountNumberFocused: SingleLiveEvent<Boolean>

    val payeeData: SingleLiveEvent<PayeeViewModelData>

    val accountNumberText: SingleLiveEvent<String>

    /**
     * inputEnabled, loadingVisible and messageResId are MutableLiveData, which keeps its latest
     * value for observers that subscribe later.
     */
    val inputEnabled: MutableLiveData<Boolean>

    fun showDiscardAlertIfChanged(): Boolean

    fun checkAccount()

    fun getState(): AddExternalAccountState?

    val changesDiscarded: SingleLiveEvent<Unit>

    val loadingVisible: MutableLiveData<Boolean>

    val alerts: SingleLiveEvent<DialogData>

    fun showAccountState(state: AddExternalAccountState)

    fun setAccountNumber(accountNumber: String)

    val accountNameText: SingleLiveEvent<String>

    val messageResId: MutableLiveData<Int>

    fun setAccountName(accountName: String)

    fun checkAccountIfComplete()

    val doneEnabled: SingleLiveEvent<Boolean>
}
