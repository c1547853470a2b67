/*
 * Drives a screen where the user reorders their accounts. Account lists arrive as sticky EventBus
 * results, are mapped into row data and published with a trailing footer row. The order currently
 * held in items is what gets saved, and what is compared against the first-received order to
 * detect unsaved changes. The subscriber is registered on resume and unregistered on pause; on
 * resume a kept latestOrder is redisplayed, otherwise a load is started. Saving sends each
 * account's identifier with its position; success navigates away and records analytics, while
 * failure shows an error dialog and restores the content.
 */
package nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base2.InstructionRow
import quarilin.IdentifiedOrder
import quarilin.AccountsReorder as OrderSaveResult
import quarilin.OrderedIdentifier
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import app.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import extensions.errorDialog
import javax.inject.Inject
import resources.mapping.AccountImageMapper
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.accountlistorder.state.AccountListOrderViewModelState
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodeldata.AccountListOrderViewModelData
import accounts.reorder2.AccountsReorderContract
import app.result.AccountListResult

/**
 * Also a LifecycleObserver, so the annotated onResume and onPause run from the owner's lifecycle
 * events.
 */
class AccountListOrderViewModel(
        private val eventBus: EventBus,
        private val accountListOrderFacade: AccountsReorderContract,
        private val accountProductImagePolicy: AccountImageMapper,
        private val analyticsTracker: AnalyticsTracker
) : ViewModel(), LifecycleObserver {


    // ===========================================================================================
    //    Properties
    // ===========================================================================================

    val loading = SingleLiveEvent<Boolean>()
    /**
     * Holds the account rows followed by one footer InfoViewModelData row; currentOrder reads the
     * accounts back from here.
     */
    val items = SingleLiveEvent<List<InstructionRow>>()
    val saved = SingleLiveEvent<Boolean>()
    val contentVisible = SingleLiveEvent<Boolean>()
    val emptyVisible = SingleLiveEvent<Boolean>()
    val alert = SingleLiveEvent<DialogData>()
    /**
     * Fired to leave the screen, either after a successful save or when a DiscardChangesEvent
     * arrives.
     */
    val navigation = SingleLiveEvent<Unit>()
    /**
     * Order as first delivered by the accounts result; while it is null, hasChanges is always
     * false.
     */
    private var originalOrder: List<AccountListOrderViewModelData>? = null
    /**
     * Last order shown or snapshotted by saveState; when set, onResume redisplays it instead of
     * loading again.
     */
    private var latestOrder: List<AccountListOrderViewModelData>? = null

    private val subscriber = EventSubscriber()
    /**
     * Holds the save subscription so onCleared can drop it if the request is still running.
     */
    private val disposables = CompositeDisposable()


    // ===========================================================================================
    //    Private Methods
    // ===========================================================================================


    //region Private Methods


    private fun handleResult(result: OrderSaveResult) =
            when (result.isSuccess) {
                true -> finishWithSuccess()
                false -> showError()
            }

    /**
     * Re-shows the content hidden by showLoading, so the list is visible again after a failed
     * save.
     */
    private fun showError() {
        alert.value = DialogDataBuilder().errorDialog()
        loading.value = false
        contentVisible.value = true
    }

    private fun finishWithSuccess() {
        navigation.sendEvent()
        trackReorderEvent()
    }

    private fun saveOrder() {
        // Loading is shown on subscribe and cleared in doFinally on both success and error; a null
        // currentOrder sends an empty request list.
        accountListOrderFacade.reorderAccounts(currentOrder.toOrderRequests())
                .doOnSubscribe { showLoading() }
                .doFinally { loading.value = false }
                .subscribe({ handleResult(it) }, { showError() })
                .also { disposables.add(it) }
    }


    private fun trackReorderEvent() {
        analyticsTracker.send("Settings", "Account List Reorder")
    }


    private fun showOrderList(accounts: List<AccountListOrderViewModelData>) {
        emptyVisible.value = false
        items.value = accounts.toItemsWithFooterMessage()
        contentVisible.value = true
    }

    private fun showEmptyState() {
        contentVisible.value = false
        emptyVisible.value = true
    }


    /**
     * Each account's position in the list becomes its order value, e.g. rows X, Y give
     * (X.identifier, 0) and (Y.identifier, 1); a null receiver yields an empty list.
     */
    private fun List<AccountListOrderViewModelData>?.toOrderRequests(): List<OrderedIdentifier> {
        val requests = ArrayList<OrderedIdentifier>()
        this?.forEachIndexed { idx, item ->
            requests.add(IdentifiedOrder(item.identifier, idx))
        }
        return requests
    }

    /**
     * Copies the display fields of each account and resolves its icon resource through the image
     * mapper.
     */
    private fun List<Account>.mapAccounts() = map { ac: Account ->
        AccountListOrderViewModelData(
                ac.identifier, ac.code,
                ac.balance, ac.formattedBalance,
                ac.availableFunds, ac.formattedAvailableFunds,
                ac.isNominatedAccount, ac.name,
                accountProductImagePolicy.getAccountIconRes(ac)
        )
    }.toList()

    /**
     * The footer row is appended after all accounts, so it is always last, and currentOrder
     * filters it out again.
     */
    private fun List<AccountListOrderViewModelData>.toItemsWithFooterMessage() = mutableListOf<InstructionRow>().apply {
        addAll(this@toItemsWithFooterMessage)
        add(InfoViewModelData(R.string.kb_account_reorder_bottom_text))
    }

    private fun onSaved() {
        saved.value = true
        loading.value = false
    }

    private fun showLoading() {
        loading.value = true
        contentVisible.value = false
    }

    private fun hideLoading() {
        loading.value = false
    }

    /**
     * An empty list shows the empty state instead of an empty content list; the list is kept in
     * latestOrder either way.
     */
    private fun onOrderLoaded(accounts: List<AccountListOrderViewModelData>) {
        hideLoading()
        latestOrder = accounts
        if (accounts.isEmpty()) showEmptyState() else showOrderList(accounts)
    }

    /**
     * The discard button carries DiscardChangesEvent, the type EventSubscriber.onDiscardChanges
     * listens for; the keep button carries no event class.
     */
    private fun buildDiscardAlert() =
            DialogDataBuilder().messageResId(R.string.kb_alert_message_you_have_unsaved_changes)
                    .alertButtons(
                            listOf(
                                    AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT, DiscardChangesEvent::class.java),
                                    AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE)
                            )
                    )
                    .build()

    private fun loadAccounts() {
        showLoading()
        accountListOrderFacade.dispose()
    }

    /**
     * Recomputed on every read from items with the footer dropped; null while items has no value.
     */
    private val currentOrder: List<AccountListOrderViewModelData>?
        get() =
            items.value
                    ?.filterIsInstance<AccountListOrderViewModelData>()


    //endregion


    // ===========================================================================================
    //    Public Methods
    // ===========================================================================================

    //region Public Methods

    fun restoreState(state: AccountListOrderViewModelState?) {
        // Both lists are null when no state was kept, which leads onResume to start a fresh load.
        originalOrder = state?.initialList
        latestOrder = state?.reorderedList
    }

    fun retryLoad() {
        saved.value = false
        loadAccounts()
    }

    fun onBackPressed(): Boolean {
        // Returns true exactly when the discard alert was posted, so the caller knows back was
        // answered with the alert.
        if (hasChanges()) alert.value = buildDiscardAlert()
        return hasChanges()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        accountListOrderFacade.reset()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        eventBus.register(subscriber)
        // Registering delivers any pending sticky AccountListResult. A kept latestOrder, e.g. one
        // restored after recreation, is shown directly; only when it is null is a fresh load
        // started.
        latestOrder?.let(this::onOrderLoaded) ?: loadAccounts()
    }

    fun saveState(): AccountListOrderViewModelState {
        // Snapshots the visible order first, so a restored screen shows the user's arrangement
        // rather than the order originally received.
        latestOrder = currentOrder
        return AccountListOrderViewModelState(originalOrder, latestOrder)
    }

    /**
     * False until a list has arrived, and also for an empty original. For example, original [A, B]
     * with items [B, A, footer] gives currentOrder [B, A], which differs, so the result is true.
     */
    fun hasChanges() = originalOrder != null && originalOrder != currentOrder && originalOrder?.isEmpty() != true

    fun save() {
        saveOrder()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        eventBus.unregister(subscriber)
    }

    //endregion


    // ===============================================================================================
    //    inner classes
    // ===============================================================================================

    //region inner classes

    /** Marker event type to represent the user's choice to discard their changes */
    class DiscardChangesEvent

    /**
     * Local event subscriber.
     */
    @Suppress("unused")
    inner class EventSubscriber {
        /**
         * Sticky, so a result posted before registration is still delivered when onResume
         * registers the subscriber.
         */
        @Subscribe(sticky = true)
        fun onAccountsReturned(event: AccountListResult) {

            // Removed right away so the same result is not delivered again on the next
            // registration in onResume.
            eventBus.removeStickyEvent(event)
            // A true flag carries an account list to display; any other result is treated as a
            // completed save.
            if (event.isFlag) {
                originalOrder = event.accounts.toList().mapAccounts()
                originalOrder?.let(this@AccountListOrderViewModel::onOrderLoaded)
            } else {
                onSaved()
            }
        }

        @Subscribe
        fun onDiscardChanges(@Suppress("UNUSED_PARAMETER") event: DiscardChangesEvent) = navigation.sendEvent()
    }

    //endregion

    // ===============================================================================================
    //    ViewModelFactory
    // ===============================================================================================

    class ViewModelFactory @Inject constructor(
            private val eventBus: EventBus,
            private val accountListOrderFacade: AccountsReorderContract,
            private val accountProductImagePolicy: AccountImageMapper,
            private val analyticsTracker: AnalyticsTracker)
        : ViewModelProvider.NewInstanceFactory() {
        /**
         * Any class that AccountListOrderViewModel cannot be assigned to is rejected; otherwise
         * the cast to T is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) =
                if (!modelClass.isAssignableFrom(AccountListOrderViewModel::class.java))
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
                else
                    AccountListOrderViewModel(
                            eventBus, accountListOrderFacade, accountProductImagePolicy,
                            analyticsTracker) as T
    }

}
