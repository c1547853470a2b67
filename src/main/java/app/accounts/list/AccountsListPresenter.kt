/*
 * Declares what a presenter of the accounts list offers: binding a view and state, loading or
 * refreshing accounts, and reacting to organization or account selection.
 */
package app.accounts.list

import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

interface AccountsListPresenter {

    val state: AccountsListState

    fun setView(view: AccountsListView, state: AccountsListState)

    fun initViews()

    fun setRefreshing(isRefreshing: Boolean)

    fun onResume()

    fun onOrganizationSelected(organization: Organization)

    fun loadAccounts()

    fun showNoAccounts()

    fun onAccountSelected()

    fun setNavigationEnabled(enabled: Boolean)

    /**
     * The nullable return lets a lookup with no match yield null.
     */
    fun getAccountByIdentifier(homeLoanAccountIdentifier: String): Account?

    fun clearCache()

    fun refreshAccounts()

    fun reload()
}
