/*
 * PIN change screen contract: adds success and error display, state rendering and a resume hook to
 * the PIN actions and options.
 */
package app.cards

import nz.co.sytevio.mobile.ui.cards.states.ManageCardPINState

interface ManageCardPINView : androidx.lifecycle.LifecycleObserver, CardPinActions, ManageCardPINOptionsView {

    fun showPinChangeSuccess()

    fun showPinChangeError()

    fun renderPinState(state: ManageCardPINState)

    fun onResume()

    val state: ManageCardPINState
}
