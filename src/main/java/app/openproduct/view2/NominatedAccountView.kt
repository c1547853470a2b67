package app.openproduct.view2

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogData
import app.model.SingleLiveEvent
import kotlin.Unit
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.NominatedAccountState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

/**
 * Every getter here is nullable. Check each one for null before subscribing to it.
 */
interface NominatedAccountView : LifecycleObserver {

    fun getAccountSelectorConfig(): SingleLiveEvent<AccountSelectorConfig>?

    fun getTitleText(): MutableLiveData<String>?

    fun getAddAccountBundle(): SingleLiveEvent<AddExternalAccountBundle>?

    fun getSelectedPayee(): SingleLiveEvent<PayeeViewModelData>?

    fun getSelectedAccount(): SingleLiveEvent<Account>?

    fun getSubmitEnabled(): MutableLiveData<Boolean>?

    fun setPayee(payeeData: PayeeViewModelData)

    /**
     * account is non-null, so this call cannot clear the selected account.
     */
    fun setAccount(account: Account)

    /**
     * This requires a non-null state, while getState may return null.
     */
    fun showNominatedAccountState(state: NominatedAccountState)

    fun getSaveEvents(): SingleLiveEvent<Unit>?

    fun getSaveEnabled(): SingleLiveEvent<Boolean>?

    fun isValid(): Boolean

    fun resetForm()

    fun getLoading(): SingleLiveEvent<Boolean>?

    fun getSelectionEnabled(): SingleLiveEvent<Boolean>?

    fun getHintText(): MutableLiveData<String>?

    fun getState(): NominatedAccountState?

    fun clearInput()

    fun getError(): SingleLiveEvent<Boolean>?

    fun getNavigation(): SingleLiveEvent<DialogData>?

    fun getSubtitleText(): SingleLiveEvent<String>?

    fun showConfirmation()
}
