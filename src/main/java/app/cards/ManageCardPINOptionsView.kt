/*
 * Adds PIN options events to the PIN actions (visibility, count, selected value and an Int error)
 * plus a refresh request.
 */
package app.cards

import app.model.SingleLiveEvent

interface ManageCardPINOptionsView : androidx.lifecycle.LifecycleObserver, CardPinActions {

    fun observePinOptionsVisible(): SingleLiveEvent<Boolean>
    fun observePinOptionsCount(): SingleLiveEvent<Int>
    fun observePinOptionsSelected(): SingleLiveEvent<Int>
    fun observePinOptionsError(): SingleLiveEvent<Int>

    fun onPinOptionsRefresh()
}
