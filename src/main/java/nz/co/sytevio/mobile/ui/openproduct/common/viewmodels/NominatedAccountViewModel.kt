/*
 * Backs the nominated-account screen: it holds either an own account or an external payee as the
 * current choice and compares it against the originals in a NominatedAccountState. It publishes
 * the matching texts and flags through LiveData and SingleLiveEvent fields. Screen actions arrive
 * through the NominatedAccountView overrides. ON_RESUME registers an EventBus subscriber, loads
 * the subtitle message or prefetches CMS content, and recomputes the flags; ON_PAUSE unregisters
 * the subscriber. showNominatedAccountState must run before isValid or getState.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import openproduct.labels.footerTag
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.NominatedAccountState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPurpose
import app.openproduct.view2.NominatedAccountView
import app.banking.repository.CmsContentRepository
import app.result.MessageResult

class NominatedAccountViewModel(
    private val eventBus: EventBus,
    private val cmsContentRepository: CmsContentRepository,
) : ViewModel(), LifecycleObserver, NominatedAccountView {

    /**
     * Reading this before showNominatedAccountState throws UninitializedPropertyAccessException.
     */
    private lateinit var nominatedAccountState: NominatedAccountState
    /**
     * setAccount and setPayee each clear the other of this pair, but showNominatedAccountState can
     * leave both set.
     */
    private var externalPayee: PayeeViewModelData? = null
    private var account: Account? = null

    /**
     * Filled only by a successful MessageResult; while null or empty, loading falls back to a CMS
     * prefetch.
     */
    private var pendingMessage: String? = null

    override val addAccountBundle = SingleLiveEvent<AddExternalAccountBundle>()
    override val accountSelectorConfig = SingleLiveEvent<AccountSelectorConfig>()
    override val selectedAccount = SingleLiveEvent<Account>()
    override val selectedPayee = SingleLiveEvent<PayeeViewModelData>()
    override val titleText = MutableLiveData<String>()
    override val submitEnabled = MutableLiveData<Boolean>()
    override val saveEvents = SingleLiveEvent<Unit>()
    override val saveEnabled = SingleLiveEvent<Boolean>()
    override val loading = SingleLiveEvent<Boolean>()
    override val selectionEnabled = SingleLiveEvent<Boolean>()
    override val hintText = MutableLiveData<String>()
    override val error = SingleLiveEvent<Boolean>()
    override val navigation = SingleLiveEvent<DialogData>()
    override val subtitleText = SingleLiveEvent<String>()

    private val eventSubscriber = EventSubscriber()

    private fun buildAddExternalAccountBundle(): AddExternalAccountBundle =
        AddExternalAccountBundle(
            externalPayee,
            R.string.kb_nominated_account,
            "Notice Saver Nominated Account",
        )

    private fun buildAccountSelectorConfig(): AccountSelectorConfig =
        AccountSelectorConfig(
            R.string.kb_nominated_account,
            R.string.kb_sorry_you_have_no_funding_accounts,
            "Notice Saver Nominated Account",
            AccountSelectorPurpose.NOMINATED_ACCOUNT,
        )

    /**
     * Despite its name, this checks only for a non-empty account number.
     */
    private fun hasPayeeName(): Boolean = externalPayee?.accountNumber?.isNotEmpty() == true

    // Name and number on separate lines when both are present, otherwise the number alone
    private fun buildPayeeDetails(): String? {
        externalPayee?.also {
            // Example: name "A" and number "12-3" give "A \n12-3". An empty name gives "12-3", and
            // an empty number gives null.
            return if (it.accountName?.isNotEmpty() == true && it.accountNumber?.isNotEmpty() == true) {
                "${it.accountName} \n${it.accountNumber}"
            } else if (it.accountNumber?.isNotEmpty() == true) {
                it.accountNumber
            } else {
                null
            }
        }
        return null
    }

    override fun clearInput() {
        addAccountBundle.value = buildAddExternalAccountBundle()
    }

    override fun showConfirmation() {
        accountSelectorConfig.value = buildAccountSelectorConfig()
    }

    override fun setAccount(account: Account) {
        this.account = account
        externalPayee = null
    }

    /**
     * A payee without a non-empty account number is ignored, so the earlier account or payee stays
     * selected.
     */
    override fun setPayee(externalPayee: PayeeViewModelData) {
        (externalPayee.accountNumber?.isNotEmpty() == true).takeIf { it }?.also {
            this.externalPayee = externalPayee
            this.account = null
        }
    }

    override fun showNominatedAccountState(nominatedAccountState: NominatedAccountState) {
        this.nominatedAccountState = nominatedAccountState

        // Only non-null fields of the state overwrite the current choice; a null field keeps the
        // existing value.
        nominatedAccountState.payeeViewModelData?.also { externalPayee = it }
        nominatedAccountState.kbAccount?.also { account = it }
    }

    /**
     * Returns true when the choice differs from the originals, and in that case also posts the
     * unsaved-changes dialog. Its discard button names DiscardChangesEvent, the type that
     * discardChanges subscribes to.
     */
    override fun isValid() = (nominatedAccountState.originalKBAccount != account ||
        nominatedAccountState.originalPayeeViewModelData != externalPayee).also {
        if (it) {
            navigation.value = DialogDataBuilder()
                .messageResId(R.string.kb_alert_message_you_have_unsaved_changes)
                .alertButtons(
                    listOf(
                        AlertButton(
                            R.string.kb_alert_text_discard_changes,
                            AlertButton.Disposition.ALERT,
                            DiscardChangesEvent::class.java,
                        ),
                        AlertButton(
                            R.string.kb_alert_text_keep_my_changes,
                            AlertButton.Disposition.NEGATIVE,
                        ),
                    ),
                )
                .build()
        }
    }

    override fun resetForm() {
        // The account takes priority over the payee; when neither is set, nothing is emitted.
        account?.also { selectedAccount.value = it }
            ?: externalPayee?.also { selectedPayee.value = it }
    }

    /**
     * Writes the current choice into the same state object and returns it, so callers share that
     * instance.
     */
    override fun getState() = nominatedAccountState.apply {
        kbAccount = account
        payeeViewModelData = externalPayee
    }

    private fun updateSelectionState() {
        // Submit is allowed once either kind of choice exists.
        with(submitEnabled) { value = account != null || externalPayee != null }

        var isSelectionEnabled = true
        var isSaveEnabled = false
        // Three cases: with an account, its name goes to the hint, selection stays enabled and
        // save is off. With a payee that has a number, its details go to the title, save is on and
        // selection is off. With neither, both flags end up false.
        account?.also {
            hintText.value = it.name
        } ?: if (hasPayeeName()) {
            buildPayeeDetails()?.also { titleText.value = it }
            isSaveEnabled = true
            isSelectionEnabled = false
        } else {
            isSelectionEnabled = false
        }

        selectionEnabled.value = isSelectionEnabled
        saveEnabled.value = isSaveEnabled
    }

    // Without a received message the CMS content is requested; otherwise the message is shown
    private fun loadNominatedAccount() {
        // In this branch loading is turned off and the error flag raised. The prefetch tag comes
        // from the state's operation mode, so the state must already be set.
        if (pendingMessage.isNullOrEmpty()) {
            loading.value = false
            error.value = true
            cmsContentRepository.prefetchContent(
                nominatedAccountState.operationMode.footerTag(),
            )
        } else {
            pendingMessage?.also { subtitleText.value = it }
        }
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The subscriber receives events only between resume and pause. Content loading runs
        // before the flags are recomputed.
        eventBus.register(eventSubscriber)
        loadNominatedAccount()
        updateSelectionState()
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        eventBus.unregister(eventSubscriber)
    }

    internal class DiscardChangesEvent

    internal inner class EventSubscriber {

        @Subscribe
        fun onEvent(result: MessageResult) {
            // A failed result leaves pendingMessage unchanged and skips loading. Either way, error
            // and loading are set afterwards, overriding any values loadNominatedAccount just set.
            if (result.isSuccess) {
                pendingMessage = result.data
                loadNominatedAccount()
            }
            error.value = false
            loading.value = true
        }

        @Subscribe
        @Suppress("UNUSED_PARAMETER")
        fun discardChanges(event: DiscardChangesEvent) {
            // Relays the discard choice from the dialog to the view as a save event.
            saveEvents.sendEvent()
        }
    }

    class NominatedAccountViewModelFactory @Inject constructor(
        private val eventBus: EventBus,
        private val cmsContentRepository: CmsContentRepository,
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts this class or any supertype requested; any other class is
            // rejected.
            if (modelClass.isAssignableFrom(NominatedAccountViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return NominatedAccountViewModel(eventBus, cmsContentRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
