package app.cards

import app.accountselector.AccountsView as AccountSelectorView2
import app.dialog.DialogData

interface CardSettingsView : AccountSelectorView2 {
    /**
     * Card details arrive as DialogData, the same type CardDetailsView emits.
     */
    fun showCardDetails(dialogData: DialogData)

    fun showSettingsLoading()
}
