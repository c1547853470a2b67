/*
 * View contract that receives card action data: a contact phone, linked accounts, a text action or
 * a switch action, each as one view-model data object. It can also show a toast message.
 */
package app.cards

import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionSwitchViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionTextViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ContactPhoneViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.LinkedAccountsViewModelData

interface CardActionsView {
    fun showContactPhone(contactPhone: ContactPhoneViewModelData)

    fun showLinkedAccounts(linkedAccounts: LinkedAccountsViewModelData)

    fun showTextAction(textAction: CardActionTextViewModelData)

    fun showSwitchAction(switchAction: CardActionSwitchViewModelData)

    fun showToast(message: String)
}
