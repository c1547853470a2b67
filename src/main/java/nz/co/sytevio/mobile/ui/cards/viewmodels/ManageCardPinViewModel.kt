/*
 * Holds one stage's PIN digits and header mode, and turns each change into SingleLiveEvent updates
 * for the view. onPinDigitEntered appends digits, onPinSubmitted trims them, and
 * showPinChangeSuccess or showPinChangeError wipes them. renderPinState and state save and restore
 * the mode and digits together. onResume replays the mode and one index per stored digit so a
 * recreated view can redraw its filled positions.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import app.cards.ManageCardPINView

import app.model.SingleLiveEvent

import nz.co.sytevio.mobile.ui.cards.states.ManageCardPINState

class ManageCardPinViewModel : ViewModel(), ManageCardPINView {
    /**
     * Header resource id carried through ManageCardPINState.pinHeaderTitleResID; it stays 0 until
     * renderPinState sets it.
     */
    private var pinMode: Int = 0
    private var pinDigits: String = ""

    private val pinEnteredLive: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val pinIndexLive: SingleLiveEvent<Int> = SingleLiveEvent()
    private val pinLengthLive: SingleLiveEvent<Int> = SingleLiveEvent()
    private val pinResetVisibleLive: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val deletedIndexLive: SingleLiveEvent<Int> = SingleLiveEvent()
    private val submitSuccessLive: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val navigationLive: SingleLiveEvent<Unit> = SingleLiveEvent()


    override fun renderPinState(orderCardPINState: ManageCardPINState) {
        // A null pin in the saved state keeps the current digits instead of clearing them.
        orderCardPINState.pin?.let { pinDigits = it }
        pinMode = orderCardPINState.pinHeaderTitleResID
    }

    override fun showPinChangeSuccess() {
        pinDigits = ""
    }

    override fun showPinChangeError() {
        pinDigits = ""
        observePinActionLoading().sendEvent()
        observePinActionEnabled().setValue(false)
    }

    /**
     * Indexes are zero-based: adding 3 to "12" gives "123" and emits 2.
     */
    override fun onPinDigitEntered(digit: Char) {
        pinDigits += digit
        observePinActionEnabled().setValue(true)
        val currentIndex: Int = pinDigits.length - 1
        observePinOptionsCount().setValue(currentIndex)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        observePinOptionsSelected().setValue(pinMode)
        refreshPinIndexes()
    }

    /**
     * Emits the indexes from 0 up to length minus 1 in order; for example, three stored digits
     * give 0, 1, 2. The action is enabled only if at least one digit is stored.
     */
    private fun refreshPinIndexes() {
        var index = 0
        for (pinDigit in pinDigits) {
            observePinOptionsCount().setValue(index)
            index++
        }
        observePinActionEnabled().setValue(pinDigits.length > 0)
    }

    override val state: ManageCardPINState
        get() =  ManageCardPINState(pinMode, pinDigits)

    /**
     * Removes the last digit and reports its index; for example, "123" emits 2 and leaves "12".
     * With one digit or none it emits 0, clears the string and disables the action.
     */
    override fun onPinSubmitted() {
        if (pinDigits.length > 1) {
            pinDigits.lastIndex.also { observePinOptionsError().setValue(it) }.also { pinDigits = pinDigits.substring(0, it) }
        } else {
            observePinActionEnabled().setValue(false)
            observePinOptionsError().setValue(0)
            pinDigits = ""
        }


    }

    /**
     * Each observe method returns one fixed field for the child's whole lifetime, and the
     * coordinator proxies these fields while this child is active.
     */
    override fun observePinOptionsVisible(): SingleLiveEvent<Boolean> {
        return submitSuccessLive
    }

    override fun onPinActionClicked() {
        observePinActionVisible().setValue(false)
    }

    override fun observePinOptionsCount(): SingleLiveEvent<Int> {
        return pinIndexLive
    }

    override fun observePinOptionsSelected(): SingleLiveEvent<Int> {
        return pinLengthLive
    }

    override fun observePinActionEnabled(): SingleLiveEvent<Boolean> {
        return pinEnteredLive
    }

    override fun observePinActionVisible(): SingleLiveEvent<Boolean> {
        return pinResetVisibleLive
    }

    override fun observePinOptionsError(): SingleLiveEvent<Int> {
        return deletedIndexLive
    }

    override fun onPinOptionsRefresh() {
        observePinOptionsVisible().setValue(true)
    }

    override fun onPinCleared() {
        observePinActionVisible().setValue(true)
    }

    override fun observePinActionLoading(): SingleLiveEvent<Unit> {
        return navigationLive
    }

}
