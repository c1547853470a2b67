/*
 * Adds rendering of a CardDetailsAccountSelectorState to the base accounts view contract.
 */
package app.cards

import app.accountselector.AccountsBaseView
import nz.co.sytevio.mobile.ui.cards.states.CardDetailsAccountSelectorState

interface CardDetailsAccountSelectorView : AccountsBaseView {
    fun renderAccountSelector(state: CardDetailsAccountSelectorState)
}
