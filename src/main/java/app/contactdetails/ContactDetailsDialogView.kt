/*
 * Declares the dialog side of contact details. It covers a list of InstructionRow items that can
 * be read, replaced or shown at one position, and the display of validation rules, titles and
 * messages. It also covers toasts, alerts and a single-choice dialog, plus discard confirmation,
 * hiding and dismissal.
 */
package app.contactdetails

import app.base2.BaseView
import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodySingleChoiceItemGroup
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper

interface ContactDetailsDialogView : BaseView {
    fun showToast(message: String)

    fun showListItemAt(instructionRow: InstructionRow, position: Int)

    fun showValidationRules(validationRules: ContactDetailsValidationRulesResponse.ValidationRules)

    /**
     * Unlike showValidationRules, this narrows the display to the rules for one phone number type.
     */
    fun showValidationRulesFor(validationRules: ContactDetailsValidationRulesResponse.ValidationRules, phoneNumberType: String)

    /**
     * Callers that omit the argument pass false.
     */
    fun navigateToSearchPhysicalAddress(visible: Boolean = false)

    fun showDiscardConfirmation()

    fun showDialogTitle(titleResId: Int)

    fun dismissDialog()

    fun showItemDialog(message: String, instructionRow: InstructionRow)

    fun getListItems(): ArrayList<InstructionRow>

    fun hideDialog()

    fun showChoiceDialog(titleResID: Int, choiceItemGroup: AlertBodySingleChoiceItemGroup,
                         vararg alertButtons: AlertButton)

    /**
     * Besides any buttons passed, takes a handler that runs when the alert is dismissed; the title
     * may be null.
     */
    fun showAlertWithDismiss(title: String?, message: String, eventDismissHandler: AlertDialogHelper.AlertDialogClickAction,
                             vararg alertButtons: AlertButton)

    fun setListItems(listItems: ArrayList<InstructionRow>)

    fun showDefaultDialog()

    fun showDialogMessage(messageResId: Int)

    fun showAlert(title: String?, message: String, vararg alertButtons: AlertButton)
}
