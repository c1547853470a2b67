/*
 * Drives the close-account screen. It loads a CloseAccountSummary from the repository, flattens it
 * into display rows and pushes screen state out through SingleLiveEvent fields. Closing is a
 * two-step flow: showAlert builds a confirmation dialog whose confirm button is tied to
 * CloseConfirmedEvent, and the event-bus listener, registered only between onStart and onStop,
 * reacts to that event with loadCloseState. A successful outcome fires navigationEvent plus
 * analytics, and a failed one shows an error dialog. restoreState must run before saveState,
 * because it is what sets accountIdentifier, and onCleared disposes every subscription.
 */
package nz.co.sytevio.mobile.ui.accounts.close.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import extensions.errorDialog
import app.base2.InstructionRow
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import javax.inject.Inject
import app.disposables.CompositeDisposable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata.CloseAccountSummaryDefaultItemViewModelData
import nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata.CloseAccountSummaryGeneralWarningItemViewModelData
import nz.co.sytevio.mobile.ui.accounts.close.viewmodeldata.CloseAccountTransferToViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.CloseAccountSummaryImageViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import resources.mapping.AccountImageMapper
import app.accounts.productimage.AccountProductImageModel
import app.model.SingleLiveEvent
import closeaccount3.CloseAccountRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import closeaccount.summary.CloseAccountSummary
import closeaccount.summary.CloseAccountSummaryConfirmationMessage as ConfirmationMessage
import closeaccount.summary.Outcome
import closeaccount.summary.CloseAccountSummarySection as SummarySection
import closeaccount.summary.CloseAccountSummarySectionGeneralItem as SummarySectionGeneralItem
import closeaccount.summary.CloseAccountSummarySectionItem as SummarySectionItem
import closeaccount.summary.CloseAccountSummarySectionNegativeBalanceItem as SummarySectionNegativeBalanceItem
import closeaccount.summary.CloseAccountSummaryTransferToSectionItem as SummarySectionTransferToItem
import closeaccount.summary.TransferInfo

class CloseAccountViewModel(
    private val closeAccountFacade: CloseAccountRepository,
    private val accountProductImagePolicy: AccountImageMapper,
    private val eventbus: EventBus,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel(), LifecycleObserver {
    /**
     * Set only in restoreState; calling saveState before restoreState throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountIdentifier: String
    val loading = SingleLiveEvent<Boolean>()
    val accountTitle = SingleLiveEvent<String>()
    val actionEnabled = SingleLiveEvent<Boolean>()
    val items = SingleLiveEvent<List<InstructionRow>>()
    val hasError = SingleLiveEvent<Boolean>()
    val contentVisible = SingleLiveEvent<Boolean>()
    val canClose = SingleLiveEvent<Boolean>()
    val badgeCount = SingleLiveEvent<Int>()
    val transferSelectorConfig = SingleLiveEvent<AccountSelectorConfig>()
    val alertMessage = SingleLiveEvent<DialogData>()
    val navigationEvent = SingleLiveEvent<Unit>()
    val confirmDialog = SingleLiveEvent<DialogData>()
    /**
     * Holds the last summary applied. It is null until the first load succeeds, onResume
     * re-applies it instead of reloading, and showAlert and trackCloseAccount read the message and
     * analytics from it.
     */
    private var currentSummary: CloseAccountSummary? = null
    private val disposables = CompositeDisposable()
    /**
     * Kept as one instance so that onStop unregisters the same object onStart registered.
     */
    private val eventListener = CloseConfirmedListener()

    /**
     * Pairs the screen's account identifier with the repository's own saved state, so restoreState
     * can rebuild both.
     */
    fun saveState(): CloseAccountViewModelState {
        val businessState = closeAccountFacade.saveState()
        return CloseAccountViewModelState(
            accountIdentifier,
            businessState
        )
    }

    /**
     * Clears any earlier error before resubscribing. loading is set true here and also in
     * showLoadingState, and the doFinally in loadCloseSummary sets it false again.
     */
    fun refresh() {
        hasError.setValue(false)
        loading.setValue(true)
        loadCloseSummary()
    }

    /**
     * Does nothing when no summary has loaded yet or the summary has no confirmation message.
     */
    fun showAlert() {
        val summary = currentSummary
        val confirmationMessage = summary?.message
        if (confirmationMessage != null) {
            alertMessage.setValue(closeAccountAlert(confirmationMessage))
        }
    }

    fun restoreState(closeAccountViewModelState: CloseAccountViewModelState) {
        accountIdentifier = closeAccountViewModelState.accountIdentifier
        val state = closeAccountViewModelState.businessState
        // With no saved repository state, the repository is asked to requestInsurances for the
        // identifier; otherwise its earlier state is restored instead.
        if (state == null) {
            closeAccountFacade.requestInsurances(accountIdentifier)
        } else {
            closeAccountFacade.restoreState(state)
        }
    }

    fun closeAccount(account: Account) {
        // The summary for the chosen transfer account is loaded once that account is stored (a reload on the
        // next onResume could read the state before it is).
        val disposable = closeAccountFacade.loadForAccount(account).subscribe({
            loadCloseSummary()
        }, {
            // Only sets hasError; loading is not touched on this path.
            showError()
        })
        disposables.add(disposable)
    }

    /**
     * Every TransferInfo the repository emits becomes a new selector config. Each call adds
     * another subscription, so calling it twice maps each event twice.
     */
    fun loadTransferInfo() {
        val disposable = closeAccountFacade.observeEvents().subscribe({ transferInfo ->
            transferSelectorConfig.setValue(transferSelector(transferInfo))
        }, {
            showError()
        })
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes all subscriptions, so no callback writes into the live events after the
        // ViewModel is gone.
        disposables.clear()
    }

    inner class CloseConfirmedListener {
        @Subscribe
        internal fun onCloseConfirmedEvent(event: CloseConfirmedEvent) {
            loadCloseState()
        }
    }

    /**
     * doOnSubscribe hides the content and close action before the first emission. doFinally clears
     * loading on completion, error or disposal, so the spinner never stays on after this stream
     * ends.
     */
    private fun loadCloseSummary() {
        val disposable = closeAccountFacade
            .observeInsurances()
            .doOnSubscribe { this.showLoadingState() }
            .doFinally { this.hideLoading() }
            .subscribe({ summary ->
                applySummary(summary)
            }, {
                showError()
            })
        disposables.add(disposable)
    }

    /**
     * Pushes every field before storing currentSummary, and the rows are rebuilt from scratch on
     * each call.
     */
    private fun applySummary(summary: CloseAccountSummary) {
        accountTitle.setValue(summary.name)
        actionEnabled.setValue(summary.areConditionsSatisfiedToCloseAccount)
        canClose.setValue(summary.isAccountEligibleForClosure)
        badgeCount.setValue(summary.closeAccountActionName)
        contentVisible.setValue(true)
        items.setValue(createItems(summary))
        currentSummary = summary
    }

    /**
     * Unlike loadCloseSummary there is no doFinally here, so loading is cleared only by
     * showLoadFailure. Both a failed outcome and a stream error end in showLoadFailure.
     */
    private fun loadCloseState() {
        val disposable = closeAccountFacade
            .observeMessage()
            .doOnSubscribe { this.showSummaryLoading() }
            .subscribe({ outcome ->
                handleCloseResult(outcome)
            }, {
                showLoadFailure()
            })
        disposables.add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The first resume loads the summary. Later resumes re-emit the stored one, so observers
        // receive the values again without a new repository call.
        if (currentSummary == null) {
            loadCloseSummary()
        } else {
            applySummary(currentSummary!!)
        }
    }

    /**
     * Registration follows the lifecycle, so confirm events are handled only while the screen is
     * started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        eventbus.register(eventListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventbus.unregister(eventListener)
    }

    private fun handleCloseResult(result: Outcome) {
        val didClose = result.isSuccess()
        // The two branches cover true and false, so exactly one of them runs.
        when {
            didClose -> trackCloseAccount()
            !didClose -> showLoadFailure()
        }
    }

    /**
     * Row order is the image, then for each section its header, its items and its note. Example:
     * two titled sections with two items each and no notes give 1 + 2 × (1 + 2) = 7 rows.
     */
    private fun createItems(summary: CloseAccountSummary): List<InstructionRow> {
        val list = mutableListOf<InstructionRow>()
        addSummaryImage(summary, list)

        summary.sections.forEach { section ->
            addSectionHeader(section, list)
            section.items.forEach { item ->
                addItem(list, item)
            }
            addSectionInfo(section, list)
        }
        return list
    }

    private fun addSectionHeader(section: SummarySection, list: MutableList<InstructionRow>) {
        // A null or empty title adds no header row.
        section.title?.let {
            if (it.isNotEmpty()) {
                list.add(createHeader(it))
            }
        }
    }

    private fun toViewModelData(item: SummarySectionItem): InstructionRow {
        // The when has no else branch, so a new item subtype fails to compile here until it is
        // mapped.
        return when (item) {
            is SummarySectionGeneralItem -> CloseAccountSummaryDefaultItemViewModelData(item)
            is SummarySectionTransferToItem -> CloseAccountTransferToViewModelData(item)
            is SummarySectionNegativeBalanceItem -> CloseAccountSummaryGeneralWarningItemViewModelData(
                item
            )
        }
    }

    private fun addSectionInfo(section: SummarySection, list: MutableList<InstructionRow>) {
        // A null or empty note adds no row; a non-empty note follows the section's items.
        section.note?.let {
            if (it.isNotEmpty()) {
                list.add(InfoViewModelData(info = it))
            }
        }
    }

    /**
     * The image row is always first, and AccountImageMapper picks the resource from the product
     * fields.
     */
    private fun addSummaryImage(summary: CloseAccountSummary, list: MutableList<InstructionRow>) {
        val imageSpec = AccountProductImageModel(
            summary.isNominatedAccount,
            summary.hasCard,
            summary.type,
            summary.cardDesign,
            summary.code,
            summary.cardTechnology
        )
        list.add(
            CloseAccountSummaryImageViewModelData(
                accountProductImagePolicy.getAccountImageRes(
                    imageSpec
                )
            )
        )
    }

    /**
     * Used when a summary load subscribes; it disables closing while content is hidden.
     */
    private fun showLoadingState() {
        loading.setValue(true)
        contentVisible.setValue(false)
        canClose.setValue(false)
    }

    /**
     * Used when the close outcome is observed, with the same effects as showLoadingState.
     */
    private fun showSummaryLoading() {
        loading.setValue(true)
        contentVisible.setValue(false)
        canClose.setValue(false)
    }

    /**
     * Restores the content and re-enables closing only as far as the last summary allows; with no
     * summary, canClose receives null.
     */
    private fun showLoadFailure() {
        confirmDialog.setValue(DialogDataBuilder().errorDialog())
        loading.setValue(false)
        contentVisible.setValue(true)
        canClose.setValue(currentSummary?.isAccountEligibleForClosure)
    }

    private fun showError() {
        hasError.setValue(true)
    }

    private fun hideLoading() {
        loading.setValue(false)
    }

    private fun addItem(list: MutableList<InstructionRow>, item: SummarySectionItem) {
        list.add(
            toViewModelData(
                item
            )
        )
    }

    /**
     * navigationEvent fires even when the summary has no transferAndCloseAnalytics; analytics are
     * sent only when that object is present.
     */
    private fun trackCloseAccount() {
        navigationEvent.sendEvent()
        currentSummary?.transferAndCloseAnalytics?.let {
            analyticsTracker.send(
                "Close Account",
                it.action,
                it.label
            )
        }
    }

    private fun createHeader(label: String): HeaderOrErrorViewModelData {
        return HeaderOrErrorViewModelData(label, HeaderOrErrorViewModelData.What.HEADER)
    }

    /**
     * The confirm button is given CloseConfirmedEvent's class, the type CloseConfirmedListener
     * subscribes to, and its label comes from the message. The cancel button carries no event
     * class.
     */
    private fun closeAccountAlert(message: ConfirmationMessage): DialogData {
        return DialogDataBuilder()
            .title(message.title)
            .message(message.body)
            .alertButtons(
                listOf(
                    AlertButton(
                        message.actionTitleResID,
                        AlertButton.Disposition.ALERT,
                        CloseConfirmedEvent::class.java
                    ),
                    AlertButton(
                        R.string.kb_cancel_text,
                        AlertButton.Disposition.NEGATIVE
                    )
                )
            )
            .build()
    }

    /**
     * Passes the purpose and account identifier from the repository event into the selector; the
     * title, empty message and screen name are fixed.
     */
    private fun transferSelector(transferInfo: TransferInfo): AccountSelectorConfig {
        return AccountSelectorConfig(
            titleRes = R.string.transfer_to,
            noAccountsMessageRes = R.string.kb_no_accounts_transfer_to_message,
            screenName = "Transfer To",
            purpose = transferInfo.purpose,
            contextualIdentifier = transferInfo.accountIdentifier
        )
    }

    /**
     * Passes its injected dependencies straight to each new CloseAccountViewModel.
     */
    class Factory @Inject constructor(
        private val closeAccountFacade: CloseAccountRepository,
        private val accountProductImagePolicy: AccountImageMapper,
        private val eventbus: EventBus,
        private val analyticsTracker: AnalyticsTracker
    ) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a supertype such as ViewModel, and any class that is
            // not CloseAccountViewModel or one of its supertypes throws.
            return if (modelClass.isAssignableFrom(CloseAccountViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                CloseAccountViewModel(
                    closeAccountFacade,
                    accountProductImagePolicy,
                    eventbus,
                    analyticsTracker
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }

    /**
     * Carries no data; only its type matters, since the bus dispatches to CloseConfirmedListener
     * by that type.
     */
    class CloseConfirmedEvent
}
