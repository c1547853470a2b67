/*
 * Presents the accounts list screen by taking sticky EventBus results for accounts, customer
 * profile and organizations, keeping the last account list, and pushing list items and visibility
 * flags to AccountsListView. setView must run before any other call, because view and state are
 * lateinit. onResume registers for events and asks the account repository to refresh, and
 * refreshAccounts unregisters. Adapter clicks and bottom-sheet actions become dialogs or
 * pay/transfer screens seeded with PaymentTemplate values. A throttled refresh listener handed to
 * the view resets the account repository and refreshes again.
 */
package app.accounts.list

import app.banking.repository.AccountsView as AccountBespokeRepository
import app.banking.repository.AccountDetailsRepository
import app.banking.repository.OrganizationView as OrganizationsRepository
import app.banking.repository.PayeeManagerView as PaymentRepository
import app.banking.repository.TransactionListView as TransactionsRepository
import preferences.AccountPreferences
import app.model.CustomerProfile
import app.result.AccountListResult
import app.result.OrganizationsResult
import app.support.ThrottledRefreshListener
import ui.OrganizationLayoutState
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.adapters.AccountListAdapter
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PaymentTemplate
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountActionsBottomSheetFragment
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AccountsListPresenter2(
    private val eventBus: EventBus,
    private val repository: OrganizationsRepository,
    private val accountBespokeRepository: AccountBespokeRepository,
    private val transactionsRepository: TransactionsRepository,
    private val accountDetailsRepository: AccountDetailsRepository,
    private val paymentRepository: PaymentRepository,
    private val environment: AccountPreferences,
    private val showPullToRefreshFooter: Boolean,
    private val analyticsTracker: AnalyticsTracker
) : AccountsListPresenter {
    /**
     * Both view and state are assigned only in setView, so any handler that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: AccountsListView
    override lateinit var state: AccountsListState
    /**
     * The last profile from onClientStatusEvent. It stays null until one arrives, and while it is
     * null showUnreadMessages does nothing.
     */
    private var clientStatus: CustomerProfile? = null
    /**
     * onAccountSelected reads this flag and then flips it, and onResume resets it to true.
     */
    private var otherUsersExpanded = false

    /**
     * This is the last successful list. A failed result leaves it unchanged, which decides between
     * the error message and the spinner in onAccountsReturned.
     */
    private var accounts = emptyList<Account>()

    /**
     * Items are ordered as visible accounts, then the hidden toggle and hidden accounts, then the
     * footer. For example, with A visible, B hidden and C visible and isLoading true, the list is
     * A, C, toggle(open), B, then the footer if enabled.
     */
    private fun buildItems(): List<ListItem> {
        val items = mutableListOf<ListItem>()
        items += accounts.filter { !it.isHidden }.map(::AccountItem)

        // The toggle row appears only when at least one account is hidden, so with no hidden
        // accounts the footer follows the visible accounts directly.
        if (accounts.any { it.isHidden }) {
            val isToggledOpen = state.isLoading()
            items += HiddenAccountToggle(isToggledOpen, R.string.kb_hidden_accounts_text)
            if (state.isLoading()) {
                items += accounts.filter { it.isHidden }.map(::AccountItem)
            }
        }

        if (showPullToRefreshFooter) {
            items += Footer(R.string.kb_pull_down_to_refresh)
        }
        // toList returns a read-only copy, so the view never holds the mutable builder list.
        return items.toList()
    }

    /**
     * These are adapter callbacks. A row tap opens the action sheet, the info icon opens the
     * details dialog, and retry toggles the hidden section through showHiddenAccounts.
     */
    private val accountClickListener = object : AccountListAdapter.AccountClickListener {
        override fun onAccountClicked(account: BaseAccount) {
            handleAccountActions(account)
        }

        override fun onAccountInfoClicked(account: BaseAccount) {
            handleAccountDetails(account)
        }

        override fun onRetryClicked() {
            handleRetry()
        }
    }

    /**
     * setView hands this listener to the view again on every attach, so bottom-sheet actions reach
     * the current presenter.
     */
    private val accountActionsListener: AccountActionsBottomSheetFragment.ActionCallbacks = object : AccountActionsBottomSheetFragment.ActionCallbacks {
        override fun onOpenAccount(account: Account) {
            // Opening an account seeds the template with the account number as its name and the
            // identifier as particulars. It matches onMakePayment except for the favourite flag.
            val template = PaymentTemplate.Builder()
                .withTemplateName(account.number)
                .withParticulars(account.identifier)
                .withFavourite(false)
                .withRecurring(true)
                .build()

            view.startPayTransferActivity(template)
        }

        override fun onViewAccountDetails(account: Account) {
            view.showToast("Account number", account.number)
            view.navigateBack()
        }

        override fun onChooseFixedRate(account: Account) {
            // This uses the number as reference and the identifier as code, the same template as
            // onTransferFunds, but it opens the default transfer type.
            val template = PaymentTemplate.Builder()
                .withReference(account.number)
                .withCode(account.identifier)
                .withFavourite(false)
                .withRecurring(true)
                .build()

            view.startPayTransferActivity(template)
        }

        override fun onTransferFunds(account: Account) {
            val template = PaymentTemplate.Builder()
                .withReference(account.number)
                .withCode(account.identifier)
                .withFavourite(false)
                .withRecurring(true)
                .build()

            // This is the only action that passes an explicit transfer type to the pay/transfer
            // screen.
            view.startPayTransferActivity(template, PayTransferActivity.TransferType.HOME_LOAN_PAYMENT)
        }

        override fun onMakePayment(account: Account) {
            val template = PaymentTemplate.Builder()
                .withTemplateName(account.number)
                .withParticulars(account.identifier)
                .withFavourite(true)
                .withRecurring(true)
                .build()

            view.startPayTransferActivity(template)
        }

        override fun onCopyAccountNumber(account: Account) {
            view.showAccountDetails(account)
        }

        override fun onPayHomeLoan(account: Account) {
            view.showAccountOptions(account)
        }
    }

    /**
     * The view receives this listener in showNoAccounts, and reload cancels any update it has
     * pending.
     */
    private val countDownTimer = object : ThrottledRefreshListener(30000L, 2000L) {

        override fun onUpdateContent() {
            // The account repository is reset before refreshView asks it to refresh again.
            getAccountBespokeRepository().reset()
            handleRefreshTimeout()
        }

        override fun onFakeUpdate() {
            view.setRefreshEnabled(false)
        }
    }

    private fun showUnreadMessages() {
        // This runs only outside edit mode and after a profile has arrived. Completing loading
        // happens even when there are no unread messages.
        if (state.isEditMode().not() && clientStatus != null) {
            state = state.loadingComplete()
            clientStatus?.let {
                // With a count of 3 and an empty view, the item shows the one-argument unread
                // message with 3. A count of 0 changes nothing on screen.
                if (it.count > 0) {
                    if (view.isEmpty()) {
                        view.updateItem(R.string.kb_total_unread_1_arg_message, it.count)
                    }
                }
            }
        }
    }

    private fun clearCaches() {
        transactionsRepository.reset()
        accountDetailsRepository.clear()
    }

    override fun loadAccounts() {
        // A loading card is shown first, and onEvent later replaces it with the success flag and
        // organizations of an OrganizationsResult.
        view.showAccountCard(OrganizationLayoutState.Builder.newBuilder().withLoading(true).build())
        repository.refreshOrganizations()
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Passing false is ignored. Passing true shows the closed-account snackbar and then
        // refreshes.
        if (refreshing) {
            showAccountClosedMessage()
            refreshView()
        }
    }

    override fun getAccountByIdentifier(homeLoanAccountIdentifier: String): Account {
        return accountBespokeRepository.getAccountById(homeLoanAccountIdentifier)
    }

    override fun refreshAccounts() {
        // This only unregisters from the event bus. It must alternate with onResume, because
        // EventBus throws when a subscriber that is already registered registers again.
        eventBus.unregister(this)
    }

    private fun refreshView() {
        // The view is reset only while it shows no accounts. The repository refresh below runs in
        // every case.
        if (!view.hasAccounts()) {
            view.setSwipeRefreshing(false)
            view.showMainView(false)
            view.setFabVisible(false)
            view.setSwipeEnabled(true)
        }
        accountBespokeRepository.refreshAccounts()
    }

    override fun showNoAccounts() {
        view.setSwipeEnabled(false)
        view.showAccountBalance(countDownTimer)
        view.setAdapterListener(accountClickListener)
    }

    override fun onAccountSelected() {
        // The branch reads the value before the flip. After onResume, the first call reloads
        // organizations and the next call shows the no-network view.
        if (otherUsersExpanded) {
            trackEvent("Expand Other Users")
            view.showAccountCard(OrganizationLayoutState.Builder.newBuilder().withLoading(true).build())
            repository.refreshOrganizations()
        } else {
            view.showNoNetwork()
        }
        otherUsersExpanded = !otherUsersExpanded
    }

    override fun setView(view: AccountsListView, state: AccountsListState) {
        this.view = view
        this.state = state
        view.reattachAccountActions(accountActionsListener)
    }

    override fun onOrganizationSelected(organization: Organization) {
        // A retail organization is tracked as a personal user, and any other organization as a
        // business user.
        val analyticsMessage = when (organization.retail) {
            true -> "Personal User Selected"
            false -> "Business User Selected"
        }
        trackEvent(analyticsMessage)

        view.showOrganizationName(organization)
    }

    @Subscribe(sticky = true)
    fun onAccountsReturned(event: AccountListResult) {
        // The sticky event is removed first so that a later register does not deliver this result
        // again.
        eventBus.removeStickyEvent(event)
        if (event.isFlag()) {

            // The list is stored as a copy, so later changes to the event's list do not change the
            // presenter's list.
            accounts = event.accounts.toList()

            if (accounts.isEmpty()) {
                view.setSwipeRefreshing(false)
                view.showLoading(false)
                view.showMainView(false)
                view.setFabVisible(true)
            } else {
                showItems()
                view.showMainView()
                // The caches are cleared only when the view already reports accounts. Otherwise
                // the empty state is shown, with swipe taken from preferences.
                if (view.hasAccounts()) {
                    clearCaches()
                    view.setRefreshEnabled(false)
                } else {
                    view.setSwipeEnabled(environment.isSwipeEnabled())
                    view.setSwipeRefreshing(false)
                    view.showLoading(false)
                    view.showEmptyState()
                }
                view.setFabVisible(false)
            }
            // This runs after both the empty and non-empty success branches, so a profile that
            // arrived earlier can still show unread messages.
            showUnreadMessages()
        } else if (accounts.isNotEmpty()) {
            view.showMessageRes(R.string.kb_unexpected_error_message)
        } else {
            view.setSwipeRefreshing(true)
            view.showLoading(false)
            view.showMainView(false)
        }
    }

    private fun showAccountClosedMessage() {
        view.showSnackbar(R.string.kb_account_closed_snack_bar_text, R.string.kb_alert_dialog_ok_text)
    }

    @Subscribe(sticky = true)
    fun onClientStatusEvent(event: CustomerProfile) {
        // This sticky event is never removed, so each register in onResume delivers it again.
        clientStatus = event
        if (event.isVerified)
            view.clearAccounts()
        else
            view.showEmptyState()
        // The title and organization are shown only when the profile carries an organization.
        event.getOrganization()?.let {
            view.showTitle(it.name)
            view.showOrganization(it)
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: OrganizationsResult) {
        eventBus.removeStickyEvent(event)
        view.showAccountCard(OrganizationLayoutState.Builder.newBuilder().withSuccess(event.isFlag).withOrganizations(event.organizations).build())
    }

    override fun onResume() {
        // Registration comes before refreshView so that pending sticky events, such as a profile,
        // are handled first.
        eventBus.register(this)
        refreshView()
        otherUsersExpanded = true
    }

    /**
     * The list is rebuilt from the stored accounts and the current state.
     */
    private fun showItems() {
        view.showAccounts(buildItems())
    }

    private fun showHiddenAccounts() {
        state = state.toggleEditMode()
        showItems()
        if (state.isLoading()) {
            // Scroll to the first hidden account once the hidden section is open
            view.scrollToPosition(accounts.count { !it.isHidden } + 1)
        }
    }

    private fun handleRefreshTimeout() {
        refreshView()
    }

    private fun handleAccountDetails(account: BaseAccount) {
        openAccountDetails(account)
    }

    private fun handleAccountActions(account: BaseAccount) {
        showAccountOptions(account)
    }

    private fun handleRetry() {
        showHiddenAccounts()
    }

    private fun openAccountDetails(account: BaseAccount) {
        view.showDialog(account.identifier, false)
    }

    private fun showAccountOptions(account: BaseAccount) {
        view.showTransferDialog(account.identifier, account.name, accountActionsListener)
    }

    /**
     * Every event uses the "Accounts" category, and the label is null unless one is given.
     */
    private fun trackEvent(action: String, label: String? = null) {
        analyticsTracker.send("Accounts", action, label)
    }

    override fun initViews() {
        refreshView()
    }

    /**
     * The transaction and detail caches are cleared before the refresh, so reloaded screens do not
     * reuse their cached contents.
     */
    override fun clearCache() {
        clearCaches()
        refreshView()
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        if (enabled) {
            refreshView()
        }
    }

    override fun reload() {
        // This only cancels a pending throttled update and does not start a new load.
        countDownTimer.cancelPendingUpdate()
    }

    /**
     * countDownTimer uses this accessor to reset the repository before refreshing.
     */
    fun getAccountBespokeRepository(): AccountBespokeRepository {
        return accountBespokeRepository
    }
}
