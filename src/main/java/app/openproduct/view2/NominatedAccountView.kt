/*
 * Declares the lifecycle-aware view model surface for choosing a nominated account. Input arrives
 * through setPayee and setAccount, and selection, save, submit and loading state go out as
 * observable fields. An add-external-account flow can be started by posting an
 * AddExternalAccountBundle, and dialogs are sent through navigation as DialogData. State is
 * restored with showNominatedAccountState and read back with getState.
 */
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
 * titleText, submitEnabled and hintText are MutableLiveData, so they keep a latest value. The
 * other fields are SingleLiveEvent.
 */
interface NominatedAccountView : LifecycleObserver {

    val accountSelectorConfig: SingleLiveEvent<AccountSelectorConfig>

    val titleText: MutableLiveData<String>

    val addAccountBundle: SingleLiveEvent<AddExternalAccountBundle>

    val selectedPayee: SingleLiveEvent<PayeeViewModelData>

    val selectedAccount: SingleLiveEvent<Account>

    val submitEnabled: MutableLiveData<Boolean>

    fun setPayee(payeeData: PayeeViewModelData)

    fun setAccount(account: Account)

    fun showNominatedAccountState(state: NominatedAccountState)

    val saveEvents: SingleLiveEvent<Unit>

    val saveEnabled: SingleLiveEvent<Boolean>

    fun isValid(): Boolean

    fun resetForm()

    val loading: SingleLiveEvent<Boolean>

    val selectionEnabled: SingleLiveEvent<Boolean>

    val hintText: MutableLiveData<String>

    /**
     * Returns a nullable NominatedAccountState, so callers must handle the case where no state is
     * held.
     */
    fun getState(): NominatedAccountState?

    fun clearInput()

    val error: SingleLiveEvent<Boolean>

    val navigation: SingleLiveEvent<DialogData>

    val subtitleText: SingleLiveEvent<String>

    fun showConfirmation()
}
