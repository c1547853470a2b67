/*
 * Backs a form where the user enters an account name and number, and reports each result to the
 * view through the live-data properties of AddExternalAccountView. showAccountState must run
 * first: it sets the lateinit accountState that hasUnsavedChanges, getState and the discard dialog
 * read, and pushes the stored name and number to the view. Edits arrive through setAccountName and
 * setAccountNumber, which trim the text and recompute doneEnabled; checkAccount then sets loading,
 * disables input and hands the number to the interactor. Between onStart and onStop an EventBus
 * listener turns a BooleanEvent into a payee, an inline message or a generic dialog, and turns
 * DiscardChangesTag into changesDiscarded.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contract.BooleanEvent
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import app.model.SingleLiveEvent
import app.openproduct.view2.AddExternalAccountView
import app.openproduct.view2.ErrorMessageView
import app.support.StringUtils
import java.util.regex.Pattern
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AddExternalAccountViewModel(
    private val eventBus: EventBus,
    private val interactor: ErrorMessageView
) : ViewModel(), AddExternalAccountView {

    class DiscardChangesTag
    /**
     * Builds only AddExternalAccountViewModel or a supertype of it; any other requested class
     * throws IllegalArgumentException.
     */
    class AddExternalAccountViewModelFactory @Inject constructor(
        private val eventBus: EventBus,
        private val interactor: ErrorMessageView
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(AddExternalAccountViewModel::class.java)) {
                return AddExternalAccountViewModel(eventBus, interactor) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }

    /**
     * Set only by showAccountState; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountState: AddExternalAccountState
    /**
     * Current form values, null until set; they are compared against the original payee to detect
     * changes.
     */
    private var accountNumber: String? = null
    private var accountName: String? = null

    private val continueEnabled = SingleLiveEvent<Boolean>()
    private val accountNameData = SingleLiveEvent<String>()
    private val accountNumberData = SingleLiveEvent<String>()
    private val _payeeData = SingleLiveEvent<PayeeViewModelData>()
    private val alertData = SingleLiveEvent<DialogData>()
    private val changesDiscardedData = SingleLiveEvent<Unit>()
    private val accountNumberEditedData = SingleLiveEvent<Unit>()
    private val accountNumberFocusedData = SingleLiveEvent<Boolean>()
    private val messageData = MutableLiveData<Int>()
    private val loadingData = MutableLiveData<Boolean>()
    private val inputEnabledData = MutableLiveData<Boolean>()

    /**
     * One listener instance is kept so that onStop unregisters the same object that onStart
     * registered.
     */
    private val eventListener = AccountEventListener()

    inner class AccountEventListener {

        @Subscribe
        fun onAccountValidationReceived(event: BooleanEvent) {
            // flag false goes straight to the generic dialog whatever value holds; flag true with
            // value true publishes the current name and number as a PayeeViewModelData, and with
            // value false shows the account message.
            if (event.flag) {
                if (event.value) {
                    _payeeData.setValue(PayeeViewModelData(accountName, accountNumber))
                } else {
                    showAccountError()
                }
            } else {
                showGenericError()
            }
        }

        // DiscardChangesTag is the class given to the discard button in the dialog built by
        // showDiscardAlertIfChanged.
        @Subscribe
        fun discardChanges(event: DiscardChangesTag) {
            changesDiscardedData.sendEvent()
        }
    }

    override val accountNumberEdited: SingleLiveEvent<Unit>
        get() = accountNumberEditedData

    override val accountNumberFocused: SingleLiveEvent<Boolean>
        get() = accountNumberFocusedData

    override val accountNumberText: SingleLiveEvent<String>
        get() = accountNumberData

    override val inputEnabled: MutableLiveData<Boolean>
        get() = inputEnabledData

    override val changesDiscarded: SingleLiveEvent<Unit>
        get() = changesDiscardedData

    override val loadingVisible: MutableLiveData<Boolean>
        get() = loadingData

    override val alerts: SingleLiveEvent<DialogData>
        get() = this.alertData

    override val accountNameText: SingleLiveEvent<String>
        get() = accountNameData

    override val messageResId: MutableLiveData<Int>
        get() = messageData

    override val payeeData: SingleLiveEvent<PayeeViewModelData>
        get() = _payeeData

    override val doneEnabled: SingleLiveEvent<Boolean>
        get() = continueEnabled

    /**
     * Compares against originalPayeeViewModelData, not the state's current payee, so typing the
     * original text back after edits counts as unchanged.
     */
    private fun hasUnsavedChanges(): Boolean {
        return (accountState.originalPayeeViewModelData.accountNumber != accountNumber
            || accountState.originalPayeeViewModelData.accountName != accountName)
    }

    private fun isAccountNumberValid(): Boolean {
        // A null number is invalid; otherwise it must be digit groups of 2, 4, 7 and 2 joined by
        // hyphens, so 12-3456-1234567-00 passes while 12-3456-123456-00 fails.
        return accountNumber?.let {
            Pattern.matches("^[0-9]{2}-[0-9]{4}-[0-9]{7}-[0-9]{2}$", it)
        } ?: false
    }

    /**
     * Clears loadingData and sets inputEnabledData back to true, undoing what checkAccount set when the
     * check started.
     */
    private fun showGenericError() {
        loadingData.setValue(false)
        inputEnabledData.setValue(true)

        val dialog = DialogDataBuilder()
            .titleResId(R.string.kb_generic_error_message_title_text)
            .messageResId(R.string.kb_generic_error_message)
            .alertButtons(
                listOf(AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
            )
            .build()

        alertData.setValue(dialog)
    }

    /**
     * Unlike showGenericError this builds no dialog; it only posts kb_account_alert_message
     * through messageResId.
     */
    private fun showAccountError() {
        loadingData.setValue(false)
        inputEnabledData.setValue(true)
        messageData.setValue(R.string.kb_account_alert_message)
    }

    /**
     * Does nothing while accountNumber is null. Otherwise it sets loading and clears inputEnabledData
     * before handing the number to the interactor. Only the two error paths set them back.
     */
    override fun checkAccount() {
        accountNumber?.let {
            loadingData.setValue(true)
            inputEnabledData.setValue(false)
            interactor.showError(it)
        }
    }

    /**
     * Stores the state and copies its payee into the fields; a null name or number is not pushed
     * to the view, and doneEnabled is not recomputed here but on the next edit or onResume.
     */
    override fun showAccountState(state: AddExternalAccountState) {
        accountState = state

        accountNumber = state.payeeViewModelData.accountNumber

        accountName = state.payeeViewModelData.accountName
        accountName?.let {
            accountNameData.setValue(it)
        }

        accountNumber?.let {
            accountNumberData.setValue(it)
        }
    }

    override fun getState(): AddExternalAccountState {
        // Returns a copy, so accountState keeps its own payee; only payeeViewModelData is replaced
        // with the current form values.
        return accountState.copy(
            payeeViewModelData = PayeeViewModelData(accountName, accountNumber)
        )
    }

    override fun setAccountNumber(accountNumber: String) {
        // Trimming first means " 12-3456-1234567-00 " is stored without the spaces and passes the
        // pattern; accountNumberEdited fires on every call, even when the text is unchanged.
        this.accountNumber = accountNumber.trim()
        accountNumberEditedData.sendEvent()
        refreshValidation()
    }

    override fun setAccountName(accountName: String) {
        this.accountName = accountName.trim()
        refreshValidation()
    }

    /**
     * Returns true after posting the unsaved-changes dialog, whose discard button carries
     * DiscardChangesTag for the event listener; returns false with no dialog when both fields
     * match the original payee.
     */
    override fun showDiscardAlertIfChanged(): Boolean {
        if (hasUnsavedChanges()) {
            val dialog = DialogDataBuilder()
                .messageResId(R.string.kb_alert_message_you_have_unsaved_changes)
                .alertButtons(listOf(
                    AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT, DiscardChangesTag::class.java),
                    AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE)
                ))
                .build()
            alertData.setValue(dialog)
            return true
        }

        return false
    }

    /**
     * Calls checkAccount only when the number matches the pattern and the trimmed name is
     * non-empty.
     */
    override fun checkAccountIfComplete() {
        if (isFormComplete()) {
            checkAccount()
        }
    }

    override fun setAccountNumberFocused(focused: Boolean) {
        accountNumberFocusedData.setValue(focused)
    }

    private fun isFormComplete(): Boolean {
        // setAccountName already trims, but the name from showAccountState is stored untrimmed, so
        // this trim covers that path too.
        return isAccountNumberValid() && !StringUtils.isEmpty(accountName?.trim())
    }

    private fun refreshValidation() {
        updateFormValidity()
    }

    private fun updateFormValidity() {
        // doneEnabled is recomputed from scratch each time, so a later invalid edit turns it back
        // off.
        continueEnabled.setValue(isFormComplete())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        refreshValidation()
    }

    /**
     * With registration tied to start and stop, validation results and discard taps posted while
     * stopped do not reach this ViewModel.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        eventBus.register(eventListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBus.unregister(eventListener)
    }
}
