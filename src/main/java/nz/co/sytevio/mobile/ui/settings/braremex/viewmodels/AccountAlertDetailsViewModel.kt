/*
 * Drives an account alert details screen. It loads an account's alert details through the
 * repository, turns each incoming-deposit alert into rows, and publishes rows and loading,
 * content, error and dialog states through SingleLiveEvents. Switch and amount edits change the
 * cached AccountAlertDetails in place and are pushed back with saveAccount. selectedDeposit keeps
 * a copy taken when details were shown, and hasChanges and the analytics action compare against
 * it. restoreState must run before any load because it sets the lateinit identifier; saveState and
 * restoreState carry the repository's own state across recreation.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.viewmodels

import app.alerts2.AccountAlertDetails
import app.alerts2.Activatable
import app.alerts2.AlertTitled
import app.alerts2.IncomingDepositAlert as IncomingDeposit
import app.alerts2.IncomingDepositResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base2.InstructionRow
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import extensions.errorDialog
import app.braremex.data.AccountAlertDetailsRepository2
import javax.inject.Inject
import app.model.SingleLiveEvent
import app.ui.unauthenticated.Message
import app.disposables.CompositeDisposable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.braremex.state.AccountAlertDetailsViewModelState
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.AccountAlertDetailsAmountViewModelData
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.AccountAlertDetailsSwitchViewModelData
import app.support.StringUtils
import app.support.AppUtils

class AccountAlertDetailsViewModel(
    private val accountAlertDetailsFacade: AccountAlertDetailsRepository2,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel(), LifecycleObserver {
    /**
     * Set only by restoreState. Reading either one earlier throws
     * UninitializedPropertyAccessException, so every load has to follow restoreState.
     */
    private lateinit var accountIdentifier: String
    private lateinit var accountName: String
    /**
     * Working copy of the loaded details, and row edits mutate its alerts in place. It stays null
     * until the first successful loadDetails, which is why onResume fetches instead of
     * redisplaying.
     */
    private var accountDetails: AccountAlertDetails? = null
    /**
     * Snapshot copy taken in showDetails and untouched by later edits to accountDetails. It is the
     * baseline for hasChanges and for the analytics action in trackAlertSetup.
     */
    private var selectedDeposit: IncomingDeposit? = null
    val loading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val detailItems: SingleLiveEvent<List<InstructionRow>> = SingleLiveEvent()
    val error: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val content: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val messages: SingleLiveEvent<Message> = SingleLiveEvent()
    val errorEvent: SingleLiveEvent<DialogData> = SingleLiveEvent()
    val scrollPosition: SingleLiveEvent<Int> = SingleLiveEvent()
    private val disposables = CompositeDisposable()

    /**
     * Runs the loadAccountDetails request through saveAlert. Its result feeds the message and
     * analytics path, not the row list.
     */
    fun load() {
        saveAlert()
    }

    private fun buildDepositItems(
        depositType: IncomingDeposit
    ): List<InstructionRow> {
        return arrayListOf<InstructionRow>().apply {
            add(createSwitchItem(depositType.isActive))
            add(createAmountItem(depositType.title, depositType.amount))
            if (AppUtils.hasText(depositType.note)) {
                add(createInfoItem(depositType.note))
            }
        }
    }

    private fun saveAlert() {
        // Loading is shown on subscribe and hidden in doFinally. Both a stream error and an
        // unsuccessful result end in showSaveError.
        val disposable = accountAlertDetailsFacade.loadAccountDetails(accountIdentifier)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ result ->
                handleSaveResult(result)
            }, {
                showSaveError()
            })
        disposables.add(disposable)
    }

    private fun handleSaveResult(result: IncomingDepositResult) {
        if (result.success) {
            trackAlertSetup(result.incomingDeposit)
        } else if (!result.success) {
            showSaveError()
        }
    }

    /**
     * Besides posting the error dialog, it also forces loading off and content back on.
     */
    private fun showSaveError() {
        errorEvent.value = DialogDataBuilder().errorDialog()
        loading.value = false
        content.value = true
    }

    private fun trackAlertSetup(deposit: Activatable?) {
        // Emits a messages event on every successful result, even when the deposit is null and no
        // analytics event is sent.
        messages.sendEvent()
        deposit?.let {
            // Compares the new active flag with the snapshot. Snapshot active and still active
            // gives Edit, snapshot active but now inactive gives Delete, and snapshot inactive but
            // now active gives Add. With no snapshot, inactive gives Delete and active gives Add.
            val action = when {
                selectedDeposit != null && it.isActive == selectedDeposit?.isActive -> "Edit Deposit Alert"
                !it.isActive -> "Delete Deposit Alert"
                else -> "Add Deposit Alert"
            }
            analyticsTracker.send("Account Alert Setup", action)
        }
    }

    private fun buildItems(
        details: AccountAlertDetails
    ): List<InstructionRow> {
        // Only IncomingDeposit alerts produce rows; other alert types and a null list give none.
        // For example, one deposit with a note yields switch, amount and info rows (3), while one
        // without a note yields 2.
        return arrayListOf<InstructionRow>().apply {
            details.alerts?.forEach { alert ->
                when (alert) {
                    is IncomingDeposit -> addAll(buildDepositItems(alert))
                }
            }
        }
    }

    private fun createAmountItem(
        title: String,
        amount: Double
    ): AccountAlertDetailsAmountViewModelData {
        return AccountAlertDetailsAmountViewModelData(title, amount)
    }

    private fun createInfoItem(note: String): InfoViewModelData {
        return InfoViewModelData(info = note)
    }

    private fun createSwitchItem(isActive: Boolean): AccountAlertDetailsSwitchViewModelData {
        return AccountAlertDetailsSwitchViewModelData(R.string.kb_incoming_deposit_title, isActive)
    }

    /**
     * Acts only when the switch is turned off. The amount row is zeroed in place and marked
     * updateSilently, and scrollPosition gets its index. If there are several amount rows, the
     * last index wins.
     */
    private fun resetAmountItem(isChecked: Boolean) {
        if (isChecked.not()) {
            var itemIndex: Int? = null
            detailItems.value?.forEachIndexed { index, instructionRow ->
                if (instructionRow is AccountAlertDetailsAmountViewModelData) {
                    instructionRow.amount = 0.0
                    instructionRow.updateSilently = true
                    itemIndex = index
                }
            }
            itemIndex?.let {
                scrollPosition.value = it
            }
        }
    }

    /**
     * Sets every deposit's amount and forces it active, saves, then checks the switch row and
     * scrolls to it. For example, entering 25.0 leaves each IncomingDeposit at amount 25.0 with
     * isActive true, and the switch row checked.
     */
    fun onAmountChanged(amount: Double) {
        applyAmountToDeposits(amount)
        syncDetails(accountDetails)
        updateSwitchItem()?.let {
            scrollPosition.value = it
        }
    }

    private fun applyAmountToDeposits(amount: Double) {
        accountDetails?.alerts?.forEach {
            when (it) {
                is IncomingDeposit -> {
                    it.amount = amount
                    it.isActive = true
                }
            }
        }
    }

    /**
     * Does nothing while details are null, i.e. before the first load completes.
     */
    private fun syncDetails(details: AccountAlertDetails?) {
        details?.let {
            accountAlertDetailsFacade.saveAccount(details)
        }
    }

    /**
     * Returns the last switch row's index, or null when there is no such row or detailItems has no
     * value.
     */
    private fun updateSwitchItem(): Int? {
        var itemIndex: Int? = null
        detailItems.value?.forEachIndexed { index, instructionRow ->
            if (instructionRow is AccountAlertDetailsSwitchViewModelData) {
                itemIndex = index
                instructionRow.isChecked = true
                instructionRow.updateSilently = true
            }
        }
        return itemIndex
    }

    /**
     * Turning off deactivates every deposit and zeroes its amount before saving, then zeroes the
     * amount row. Turning on only reactivates deposits and keeps their amounts.
     */
    fun onSwitchChanged(isChecked: Boolean) {
        setAllDepositsActive(isChecked)
        syncDetails(accountDetails)
        resetAmountItem(isChecked)
    }

    private fun setAllDepositsActive(isActive: Boolean) {
        accountDetails?.alerts?.forEach {
            when (it) {
                is IncomingDeposit -> {
                    it.isActive = isActive
                    if (!isActive) {
                        it.amount = 0.0
                    }
                }
            }
        }
    }

    /**
     * Returns false when nothing is loaded or the first alert is not an IncomingDeposit. Otherwise
     * it compares that alert with the snapshot using equals.
     */
    fun hasChanges(): Boolean {
        var hasChanges = false
        accountDetails?.alerts?.firstOrNull()?.apply {
            when (this) {
                is IncomingDeposit -> {
                    if (selectedDeposit != this) {
                        hasChanges = true
                    }
                }
            }
        }
        return hasChanges
    }

    private fun showLoading() {
        loading.value = true
        content.value = false
    }

    private fun hideLoading() {
        loading.value = false
    }

    /**
     * Rebuilds the rows, shows content and saves the details to the repository, then caches them
     * and retakes the selectedDeposit snapshot. Because onResume also calls this with the cached
     * details, the hasChanges baseline resets to the current state on each resume.
     */
    private fun showDetails(details: AccountAlertDetails) {
        detailItems.value = buildItems(details)
        content.value = true
        accountAlertDetailsFacade.saveAccount(details)
        accountDetails = details
        selectedDeposit = findDepositType(details.alerts)
    }

    // Copy of the last alert when it is an incoming deposit, otherwise null.
    private fun findDepositType(alerts: List<AlertTitled>?): IncomingDeposit? {
        return alerts?.fold(null) { _, next ->
            when (next) {
                is IncomingDeposit -> {
                    next.copy()
                }
                else -> null
            }
        }
    }

    /**
     * Clears the error and shows loading at once; loadDetails' doOnSubscribe then sets loading
     * again and hides content.
     */
    fun retry() {
        error.value = false
        loading.value = true
        loadDetails()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        accountDetails?.apply {
            showDetails(this)
        } ?: run {
            loadDetails()
        }
    }

    private fun loadDetails() {
        // A failure only sets error to true, and doFinally still clears loading.
        val disposable = accountAlertDetailsFacade.loadAccount(accountIdentifier)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ result ->
                showDetails(result)
            }, {
                showErrorState()
            })
        disposables.add(disposable)
    }

    private fun showErrorState() {
        error.value = true
    }

    /**
     * Clears every load and save subscription collected in disposables.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    class Factory @Inject constructor(
        private val accountAlertDetailsFacade: AccountAlertDetailsRepository2,
        private val analyticsTracker: AnalyticsTracker
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Creates the view model when the requested class is this class or one of its supertypes,
         * and throws IllegalArgumentException for anything else.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(AccountAlertDetailsViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return AccountAlertDetailsViewModel(
                    accountAlertDetailsFacade,
                    analyticsTracker
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }

    /**
     * Must run before load, retry or onResume. Saved repository state is restored when present;
     * otherwise the repository receives the identifier and name through renameAccount.
     */
    fun restoreState(accountAlertDetailsViewModelState: AccountAlertDetailsViewModelState) {
        accountIdentifier = accountAlertDetailsViewModelState.accountIdentifier
        accountName = accountAlertDetailsViewModelState.accountName
        accountAlertDetailsViewModelState.businessState?.let {
            accountAlertDetailsFacade.restoreState(it)
        } ?: kotlin.run {
            accountAlertDetailsFacade.renameAccount(accountIdentifier, accountName)
        }
    }

    /**
     * Pairs the identifier and name with the repository's saved state, in the shape restoreState
     * reads back.
     */
    fun saveState(): AccountAlertDetailsViewModelState {
        return AccountAlertDetailsViewModelState(
            accountIdentifier, accountName, accountAlertDetailsFacade.getSavedState()
        )
    }
}
