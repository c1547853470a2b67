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

    fun getValidationErrors(): SingleLiveEvent<Unit>?

    fun setLoading(show: Boolean)

    fun getSavingEnabled(): SingleLiveEvent<Boolean>?

    fun getPayeeData(): SingleLiveEvent<PayeeViewModelData>?

    fun getPayeeName(): SingleLiveEvent<String>?

    fun getFormValidState(): MutableLiveData<Boolean>?

    fun isFormValid(): Boolean

    fun clearForm()

    /**
     * getState may return null, but showAccountState requires a non-null state.
     */
    fun getState(): AddExternalAccountState?

    fun getAccountCreated(): SingleLiveEvent<Unit>?

    fun getNoticeVisible(): MutableLiveData<Boolean>?

    fun getNavigationEvents(): SingleLiveEvent<DialogData>?

    fun showAccountState(state: AddExternalAccountState)

    fun setAccountLabel(label: String)

    fun getAccountLabel(): SingleLiveEvent<String>?

    fun getMessageResId(): MutableLiveData<Int>?

    fun setAccountNumber(accountNumber: String)

    fun resetErrors()

    fun getProgressVisible(): SingleLiveEvent<Boolean>?
}
