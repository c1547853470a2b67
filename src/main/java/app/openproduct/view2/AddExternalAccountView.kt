package app.openproduct.view2

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogData
import app.model.SingleLiveEvent
import kotlin.Unit
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

/**
 * Every getter returns a nullable value, so check each one for null before observing it.
 */
interface AddExternalAccountView : LifecycleObserver {

    val validationErrors: SingleLiveEvent<Unit>

    fun setLoading(show: Boolean)

    val savingEnabled: SingleLiveEvent<Boolean>

    val payeeData: SingleLiveEvent<PayeeViewModelData>

    val payeeName: SingleLiveEvent<String>

    val formValidState: MutableLiveData<Boolean>

    fun isFormValid(): Boolean

    fun clearForm()

    /**
     * getState may return null, but showAccountState requires a non-null state.
     */
    fun getState(): AddExternalAccountState?

    val accountCreated: SingleLiveEvent<Unit>

    val noticeVisible: MutableLiveData<Boolean>

    val navigationEvents: SingleLiveEvent<DialogData>

    fun showAccountState(state: AddExternalAccountState)

    fun setAccountLabel(label: String)

    val accountLabel: SingleLiveEvent<String>

    val messageResId: MutableLiveData<Int>

    fun setAccountNumber(accountNumber: String)

    fun resetErrors()

    val progressVisible: SingleLiveEvent<Boolean>
}
