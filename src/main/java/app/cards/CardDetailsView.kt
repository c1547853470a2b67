/*
 * Contract for the card details screen. It extends LifecycleObserver, so an implementation can be
 * registered on a Lifecycle. Data leaves through the observe methods as SingleLiveEvent streams:
 * account selector and replace-card bundles, dialog data, Unit signals, card manager rows,
 * enablement flags and a card count. Data and actions come in through renderState, the contact,
 * linked-account, text and switch methods, back presses and refreshes. The current card is exposed
 * through getAccountNumber, getCardIdentifier and the state property.
 */
package app.cards

import app.base2.InstructionRow
import app.dialog.DialogData
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceCreditCardBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceEverydayCardBundle
import nz.co.sytevio.mobile.ui.cards.states.CardDetailsState
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionSwitchViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionTextViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ContactPhoneViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.LinkedAccountsViewModelData

interface CardDetailsView : androidx.lifecycle.LifecycleObserver {

    fun observeAccountSelectorBundle(): SingleLiveEvent<CardDetailsAccountSelectorBundle>

    fun observeAccountSelectorBundleChange(): SingleLiveEvent<CardDetailsAccountSelectorBundle>

    fun observeReplaceCreditCardBundle(): SingleLiveEvent<ReplaceCreditCardBundle>

    fun observeCardDetails(): SingleLiveEvent<DialogData>

    /**
     * Loading, progress and replace progress carry kotlin.Unit values rather than Booleans, unlike the
     * enabled flags below.
     */
    fun observeLoading(): SingleLiveEvent<kotlin.Unit>

    fun observeProgress(): SingleLiveEvent<kotlin.Unit>

    fun observeCardManagers(): SingleLiveEvent<List<InstructionRow>>

    fun observeReplaceEverydayCardBundle(): SingleLiveEvent<ReplaceEverydayCardBundle>

    fun observeReplaceProgress(): SingleLiveEvent<kotlin.Unit>

    /**
     * Block and unblock enablement are separate Boolean events, so the view can enable both,
     * either or neither.
     */
    fun observeBlockCardEnabled(): SingleLiveEvent<Boolean>

    fun observeUnblockCardEnabled(): SingleLiveEvent<Boolean>

    fun observeCanOrderCards(): SingleLiveEvent<Boolean>

    fun observeCardCount(): SingleLiveEvent<Int>

    fun renderState(state: CardDetailsState)

    fun callContactPhone(contactPhone: ContactPhoneViewModelData)

    fun renderLinkedAccounts(linkedAccounts: LinkedAccountsViewModelData)

    fun performTextAction(action: CardActionTextViewModelData)

    fun toggleCardAction(action: CardActionSwitchViewModelData)

    fun onBackPressed()

    fun onRefresh()

    fun showMessage(message: String)

    fun getAccountNumber(): String

    fun getCardIdentifier(): String

    /**
     * Read-only here; new state comes in through renderState.
     */
    val state: CardDetailsState
}
