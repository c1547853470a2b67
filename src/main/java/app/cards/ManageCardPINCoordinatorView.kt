/*
 * Joins the PIN action and PIN options contracts with coordinator events for success, message,
 * count, loading, enablement, an action dialog and navigation. setCardManagementId takes the id to
 * work with. renderCoordinatorState pushes state in and getState reads it back.
 */
package app.cards

import app.dialog.DialogData
import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.ui.cards.states.ManageCardPINCoordinatorState

/**
 * CardPinActions arrives both directly and through ManageCardPINOptionsView; Kotlin merges them
 * into one set of members.
 */
interface ManageCardPINCoordinatorView : androidx.lifecycle.LifecycleObserver, CardPinActions, ManageCardPINOptionsView {

    fun observePinSuccess(): SingleLiveEvent<Boolean>
    fun observePinMessage(): SingleLiveEvent<String>
    fun observePinCount(): SingleLiveEvent<Int>
    fun observePinLoading(): SingleLiveEvent<Boolean>
    fun observePinEnabled(): SingleLiveEvent<Boolean>
    fun observePinAction(): SingleLiveEvent<DialogData>
    /**
     * Navigation carries a kotlin.Unit value rather than a screen target.
     */
    fun observePinNavigation(): SingleLiveEvent<kotlin.Unit>

    fun renderCoordinatorState(state: ManageCardPINCoordinatorState)

    fun setCardManagementId(cardManagementId: String)

    fun getState(): ManageCardPINCoordinatorState
}
