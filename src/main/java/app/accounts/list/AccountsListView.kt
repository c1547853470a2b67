/*
 * Declares what a presenter can ask of the accounts list screen. This covers toggling loading,
 * refresh and swipe, and showing accounts, empty, no-network and message states. It also covers
 * dialogs and bottom-sheet actions, and starting payment or detail navigation.
 */
package app.accounts.list

import app.support.ThrottledRefreshListener
import nz.co.sytevio.mobile.infrastructure.adapters.AccountListAdapter
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PaymentTemplate
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountActionsBottomSheetFragment
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import ui.OrganizationLayoutState

interface AccountsListView {

    fun showDialog(message: String, isCancellable: Boolean)

    /**
     * A bare call passes true, so hiding needs an explicit false.
     */
    fun showLoading(shown: Boolean = true)

    fun navigateBack()

    fun showOrganization(organization: Organization)

    fun showOrganizationName(organization: Organization)

    fun setAdapterListener(clickListener: AccountListAdapter.AccountClickListener)

    fun isEmpty(): Boolean

    /**
     * Accounts arrive as ListItem rows rather than Account objects, so the rows are built before
     * this call.
     */
    fun showAccounts(accounts: List<ListItem>)

    fun showMainView(show: Boolean = true)

    fun showTitle(title: String)

    fun scrollToPosition(position: Int)

    fun showMessageRes(resMessage: Int)

    fun showEmptyState()

    /**
     * Targets a single row by position, with an integer payload, instead of replacing the whole
     * list.
     */
    fun updateItem(position: Int, payload: Int)

    fun setSwipeRefreshing(isRefreshing: Boolean)

    fun showTransferDialog(message: String, accountNumber: String, listener: AccountActionsBottomSheetFragment.ActionCallbacks)

    fun showAccountDetails(account: Account)

    fun showAccountOptions(account: Account)

    fun showAccountCard(state: OrganizationLayoutState)

    fun setSwipeEnabled(enabled: Boolean)

    fun showNoNetwork()

    /**
     * transferType defaults to null, so callers may pass only the template.
     */
    fun startPayTransferActivity(paymentTemplate: PaymentTemplate, transferType: PayTransferActivity.TransferType? = null)

    fun showAccountBalance(listener: ThrottledRefreshListener)

    fun clearAccounts()

    fun setRefreshEnabled(enabled: Boolean)

    fun showToast(title: String, message: String)

    fun reattachAccountActions(listener: AccountActionsBottomSheetFragment.ActionCallbacks)

    fun setFabVisible(visible: Boolean)

    fun showSnackbar(resMessage: Int, duration: Int)

    fun hasAccounts(): Boolean
}
