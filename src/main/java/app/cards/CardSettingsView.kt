/*
 * Extends the accounts view to show card detail dialogs and settings loading.
 */
package app.cards

import app.accountselector.AccountsView
import app.dialog.DialogData

interface CardSettingsView : AccountsView {
    fun showCardDetails(dialogData: DialogData)

    fun showSettingsLoading()
}
