/*
 * Declares the maturity instructions form on top of FingerprintContract. Callers push payees,
 * accounts, transactions and an instructions view model, then read back validity, editability and
 * the current view model. setState swaps the whole form state at once. getSelectorView exposes the
 * nested AccountSelectorView, so account and action picking can be driven through it.
 */
package app.accounts.views

import app.base2.FingerprintContract
import app.base2.InstructionRow
import java.util.ArrayList
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.accounts.states.MaturityInstructionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

interface MaturityInstructionsView : FingerprintContract {
    fun showInstructionsError(error: String)

    fun showLoading()

    fun showInvalidValue(invalidValueMessage: String)

    fun showTransactionItem(instruction: InstructionRow)

    fun showPayee(payee: PayeeViewModelData)

    fun showAccount(account: Account)

    fun showAccountName(accountName: String)

    fun isValid(): Boolean

    /**
     * Takes the view model and a mutable ArrayList of rows together, so both arrive in one call.
     */
    fun showInstructions(viewModel: InstructionsViewModel, payees: ArrayList<InstructionRow>)

    fun isEditable(): Boolean

    /**
     * getState narrows FingerprintContract.getState to the maturity state; getViewModel may return
     * null, so callers must handle null.
     */
    override fun getState(): MaturityInstructionsState

    fun setState(state: MaturityInstructionsState)

    fun showNewPayee(payee: PayeeViewModelData)

    fun getSelectorView(): AccountSelectorView

    fun hideLoading()

    fun showSourceAccount(account: Account)

    fun getViewModel(): InstructionsViewModel?
}
