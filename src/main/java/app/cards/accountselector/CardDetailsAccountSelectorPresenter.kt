/*
 * Presents the accounts that can be linked to one slot of a card, CHQ or SAV, and either shows the
 * picked account's details or sends the new link to the server. renderAccountSelector (or
 * restoreState) fills every lateinit field from a saved state, and attachView sets the view; both
 * must run before onResume, getState or onResult, or a lateinit field throws. onResume starts the
 * accounts fetch and resends any update left pending, and onStop clears the disposables that hold
 * those calls. shouldUpdate, updateRequestUUID and selectedAccount together track the latest
 * update request, so an update that was interrupted can be resent with the same request id.
 */
package app.cards.accountselector

import app.accounts.views.ContextualAccountsSource
import app.base2.BaseView
import app.cards.CardAccountOptionsActions
import app.cards.CardDetailsAccountSelectorView
import app.cards.CardSettingsView
import app.dialog.DialogDataBuilder
import app.disposables.CompositeDisposable
import extensions.errorDialog
import java.util.UUID
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountsResponse
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.cards.states.CardDetailsAccountSelectorState
import nz.co.sytevio.mobile.ui.cards.states.LinkedAccountType
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardAccountOptionsViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.others.viewmodeldata.AccountPlaceholderViewModelData

class CardDetailsAccountSelectorPresenter(
    private val accountSelectorInteractor: CardAccountOptionsActions,
    private val accountsInteractor: ContextualAccountsSource
) : CardDetailsAccountSelectorView {

    private lateinit var cardAccountOptions: CardAccountOptionsViewModelData
    private lateinit var linkedAccountType: LinkedAccountType
    private lateinit var disposables: CompositeDisposable
    private lateinit var view: CardSettingsView
    private var selectedAccount: Account? = null
    private lateinit var accountSelectorConfig: AccountSelectorConfig
    private lateinit var updateRequestUUID: String
    private var shouldUpdate = true
    private var isUpdateMode = false

    override fun renderAccountSelector(state: CardDetailsAccountSelectorState) {
        accountSelectorConfig = state.bundle.accountSelectorConfig
        cardAccountOptions = state.bundle.accountOptionsViewModelData
        linkedAccountType = state.bundle.linkedAccountType
        shouldUpdate = state.isUpdatingSelection
        selectedAccount = state.selectedAccount
        // A saved request id is kept so that a resent update carries the same id; without one, a
        // fresh id is made so getState and retryPendingUpdate always have a value.
        updateRequestUUID = state.updateSelectionUUID ?: UUID.randomUUID().toString()
        isUpdateMode = state.bundle.updateAccountSelection

        // Hands the same purpose and contextual identifier pair that fetchAccounts later uses to
        // load the accounts.
        accountsInteractor.saveValue(
            state.bundle.accountSelectorConfig.purpose.purpose,
            state.bundle.accountSelectorConfig.contextualIdentifier
        )
    }

    /**
     * Rebuilds the bundle from the fields, so renderAccountSelector must already have run or the
     * lateinit reads throw.
     */
    override fun getState(): BaseState {
        val bundle = CardDetailsAccountSelectorBundle(
            accountSelectorConfig,
            cardAccountOptions,
            linkedAccountType,
            isUpdateMode
        )
        return CardDetailsAccountSelectorState(bundle, selectedAccount, shouldUpdate, updateRequestUUID)
    }

    override fun onResume() {
        // A new container is made on each resume because onStop clears the old one, disposing any
        // fetch or update still running.
        disposables = CompositeDisposable()
        fetchAccounts()
        // Runs after fetchAccounts so the accounts load starts even when an update is resent; both
        // calls add to the fresh disposables.
        retryPendingUpdate()
    }

    /**
     * A null state, or a state of another type, makes the cast throw.
     */
    override fun restoreState(savedInstanceState: BaseState?) =
        renderAccountSelector(savedInstanceState as CardDetailsAccountSelectorState)

    // Nothing to prepare at creation: the accounts are fetched in onResume.
    override fun onCreate() = Unit

    /**
     * Rows other than an Account or the placeholder are ignored in both modes.
     */
    override fun onResult(row: Any?) {
        if (isUpdateMode) {
            when (row) {
                is Account -> {
                    selectedAccount = row
                    // Each pick gets a fresh request id, so when an older request ends, its id no
                    // longer matches updateRequestUUID and completeUpdate is skipped.
                    updateSelectedAccount(selectedAccount?.identifier, UUID.randomUUID().toString())
                }
                is AccountPlaceholderViewModelData -> {
                    // Picking the placeholder unlinks the slot by sending a null identifier.
                    selectedAccount = null
                    updateSelectedAccount(null, UUID.randomUUID().toString())
                }
            }
        } else {
            // Outside update mode nothing is sent, and the placeholder is shown as a synthetic
            // account named "None".
            when (row) {
                is Account -> view.showAccountDetails(row)
                is AccountPlaceholderViewModelData -> view.showAccountDetails(createNoneAccount())
            }
        }
    }

    /**
     * Used as a retry: it only starts a new accounts fetch.
     */
    override fun showProgress() {
        fetchAccounts()
    }

    override fun onStop() {
        disposables.clear()
    }

    override fun attachView(view: BaseView) {
        this.view = view as CardSettingsView
    }

    /**
     * Loading is shown on subscribe; on error it is hidden and the error view is shown instead.
     */
    private fun fetchAccounts() {
        val disposable = accountsInteractor.loadContextualAccount(
            accountSelectorConfig.purpose.purpose,
            accountSelectorConfig.contextualIdentifier
        )
            .doOnSubscribe { view.showLoading() }
            .subscribe({ onAccountsLoaded(it) }, { view.hideLoading(); view.showError() })
        disposables.add(disposable)
    }

    private fun onAccountsLoaded(response: AccountsResponse?) {
        when (response) {
            null -> view.hideLoading()
            else -> showAccounts(response.accounts)
        }
    }

    private fun createNoneAccount(): Account {
        val account = Account()
        account.name = "None"
        return account
    }

    /**
     * An empty array shows the error view instead of an empty list. Example for the SAV slot:
     * accounts [A, B] with A linked as CHQ give the items [B, None placeholder].
     */
    private fun showAccounts(accounts: Array<Account>) {
        if (accounts.isEmpty()) {
            view.showError()
            return
        }

        val filteredAccounts = accounts.asList().excludeCurrentAccount()
        val items = mutableListOf<Any>()
        items.addAll(filteredAccounts)
        // Only the SAV slot offers the "none" choice; a CHQ slot must always have an account.
        if (linkedAccountType == LinkedAccountType.SAV) {
            items.add(AccountPlaceholderViewModelData(R.string.kb_none, R.drawable.no_account))
        }
        view.showAccounts(items)
    }

    // Leaves out the account already linked in the other slot of the card
    private fun List<Account>.excludeCurrentAccount(): List<Account> {
        // The other slot's identifier is used, so one account cannot fill both slots; if that
        // identifier is null, only accounts with a null identifier are removed.
        val currentIdentifier = when (linkedAccountType) {
            LinkedAccountType.CHQ -> cardAccountOptions.linkedSAVAccountIdentifier
            LinkedAccountType.SAV -> cardAccountOptions.linkedCHQAccountIdentifier
        }

        return filter { it.identifier != currentIdentifier }
    }

    private fun updateSelectedAccount(identifier: String?, requestID: String) {
        // The update is marked pending before it is sent, so if it is disposed before it ends,
        // retryPendingUpdate resends it on the next resume.
        shouldUpdate = true
        updateRequestUUID = requestID

        // The copy changes only this slot's identifier and keeps the other slot as it was.
        val updatedOptions = when (linkedAccountType) {
            LinkedAccountType.CHQ -> cardAccountOptions.copy(linkedCHQAccountIdentifier = identifier)
            LinkedAccountType.SAV -> cardAccountOptions.copy(linkedSAVAccountIdentifier = identifier)
        }

        // completeUpdate runs after either success or error of the latest update, which clears
        // shouldUpdate. A disposed request stays pending so onResume can resend it.
        val disposable = accountSelectorInteractor.updateAccountOptions(updatedOptions, requestID)
            .doOnSubscribe { view.showLoading() }
            .doAfterTerminate { if (requestID == updateRequestUUID) completeUpdate() }
            .subscribe({ applyUpdateResult(it) }, { showUpdateError() })

        disposables.add(disposable)
    }

    /**
     * Shows the message tied to the current request id, then clears the pending flag so onResume
     * does not resend.
     */
    private fun completeUpdate() {
        accountSelectorInteractor.showMessage(updateRequestUUID)
        shouldUpdate = false
    }

    /**
     * A false result is handled the same way as a failed request.
     */
    private fun applyUpdateResult(updated: Boolean) {
        when (updated) {
            true -> view.showSettingsLoading()
            false -> showUpdateError()
        }
    }

    /**
     * Clears the selection, so a later resend would carry a null identifier.
     */
    private fun showUpdateError() {
        selectedAccount = null
        view.showEmpty()
        view.showCardDetails(DialogDataBuilder().errorDialog())
    }

    private fun retryPendingUpdate() {
        val account = selectedAccount
        // The isInitialized check guards the lateinit id; after renderAccountSelector it is always
        // set. Example: a state restored with isUpdatingSelection true and id "x" resends the
        // selection with "x".
        if (shouldUpdate && ::updateRequestUUID.isInitialized) {
            updateSelectedAccount(account?.identifier, updateRequestUUID)
        }
    }
}
