/*
 * Declares what an account overview screen shows and where it can navigate, on top of BaseView.
 * Callers feed it the nickname, status, title, balance and transactions for an account, and toggle
 * its progress, error and enabled states. They can also ask it to open card details, an account,
 * or the close-account flow with a prepared bundle.
 */
package app.accounts.views

import app.base2.BaseView
import app.base2.InstructionRow
import app.dialog.DialogData
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.accounts.close.bundles.CloseAccountBundle
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsBundle

interface AccountOverviewView: BaseView {
    fun showNickname(nickname: String)
    fun hideLoading()
    fun showValue(any: Any)
    fun showEmptyState()
    fun showTransactionsForAccount(transactions: List<InstructionRow>, account: Account)
    fun showBalanceForAccount(balance: Double, account: Account)
    fun openCardDetails(cardDetailsBundle: CardDetailsBundle)
    fun showNoCards()
    fun refresh()
    fun hideDetails()
    fun showStatus(status: String)
    fun openAccount(account: Account)
    fun showProgress()
    fun hideProgress()
    fun showError()
    fun hideError()
    fun setEnabled(enabled: Boolean)
    fun showDialog(title: String, content: String, positiveText: String)
    fun showFrequency(frequency: DialogData)
    fun showTitle(title: String)

    fun openCloseAccount(closeAccountBundle: CloseAccountBundle)
}
