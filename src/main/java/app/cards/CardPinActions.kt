/*
 * PIN entry contract for a lifecycle owner: events report action visibility, loading and
 * enablement; methods take clicks, digits, clearing and submission.
 */
package app.cards

import app.model.SingleLiveEvent

interface CardPinActions : androidx.lifecycle.LifecycleObserver {

    fun observePinActionVisible(): SingleLiveEvent<Boolean>

    fun observePinActionLoading(): SingleLiveEvent<kotlin.Unit>

    fun observePinActionEnabled(): SingleLiveEvent<Boolean>

    fun onPinActionClicked()

    fun onPinDigitEntered(digit: Char)

    fun onPinCleared()

    fun onPinSubmitted()
}
