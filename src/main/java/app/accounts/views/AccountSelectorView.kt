/*
 * Declares the picker view for accounts, actions and interest frequencies, on top of BaseView.
 * Titles and messages are passed as Int values, while showSelectedValue takes a String. Its
 * navigation methods open the pay-transfer flow, the account selector, or an external account.
 * Each is handed a bundle or configuration object.
 */
package app.accounts.views

import app.base2.BaseView
import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodySingleChoiceItemGroup
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig

interface AccountSelectorView : BaseView {

    fun showAlert(titleResID: Int, message: Int, vararg alertButtons: AlertButton)

    fun openAddExternalAccount(addExternalAccountBundle: AddExternalAccountBundle)

    fun openAccountSelector(configuration: AccountSelectorPayTransferConfig)

    /**
     * The parameter defaults to true, so a bare showProgress() call is the same as
     * showProgress(true).
     */
    fun showProgress(loading: Boolean = true)

    fun setFieldEnabled(enabled: Boolean)

    fun showEmptyState()

    fun hideKeyboard()

    fun showTitle(selectTitleResource: Int)

    fun showMessage(message: Int)

    fun setVisible(visible: Boolean)

    fun openExistingAccount(bundle: AddExternalAccountBundle)

    fun closeSelector()

    fun openPayTransfer(configuration: AccountSelectorPayTransferConfig)

    /**
     * Takes the list together with an Int currentAction, the same pair that showActionsDialog
     * takes, so one data set can feed either presentation.
     */
    fun showActionsList(actions: List<InstructionsViewModel.ActionViewModel>, currentAction: Int)

    fun showFrequencyList(
        frequencies: List<InstructionsViewModel.InterestFrequencyViewModel>,
        currentFrequency: Int
    )

    fun showSelectedValue(value: String)

    fun showActionsDialog(actions: List<InstructionsViewModel.ActionViewModel>, currentAction: Int)

    fun showTransactions(transactions: List<InstructionRow>)

    fun showError(message: Int)

    fun hideLoading()

    /**
     * Like showAlert, this takes any number of AlertButton values after the title, here with a
     * single-choice item group as the body.
     */
    fun showChoiceAlert(titleResID: Int, choiceItemGroup: AlertBodySingleChoiceItemGroup, vararg alertButtons: AlertButton)
}
