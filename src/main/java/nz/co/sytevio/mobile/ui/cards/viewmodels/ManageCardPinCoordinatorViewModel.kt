/*
 * Runs a two-stage card PIN flow. The user types a PIN into one child ManageCardPINView and
 * confirms it in a second child; when the two match, the PIN is sent through
 * CardEncryptionService. Digits and button actions go to whichever child is active. Title,
 * subtitle, stage flag, loading and dialog events live in this class's own SingleLiveEvents.
 * pinStateOptions and activeModel always change together: ENTER_PIN goes with enterPinModel and
 * REENTER_PIN with reenterPinModel. The flow moves forward when a full first PIN is typed, and
 * back when the mismatch dialog's dismissal arrives over the EventBus.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.cards.CardNameOptionsActions
import app.cards.ManageCardPINCoordinatorView
import app.cards.ManageCardPINView

import app.dialog.DialogData
import app.dialog.DialogDataBuilder

import app.model.CustomerProfile
import app.model.SingleLiveEvent

import ti.CardEncryptionService

import extensions.encryptWithRsa

import javax.inject.Inject

import app.disposables.CompositeDisposable

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.extensions.pinBlock
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.cards.states.ManageCardPINCoordinatorState

import transactions.AlertDialogHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as both the screen-facing coordinator view and a LifecycleObserver, so it must be added to
 * the screen's lifecycle for onStart, onStop and onResume to run.
 */
class ManageCardPinCoordinatorViewModel(
    private val cardManagementFacade: CardEncryptionService,
    private val eventBus: EventBus
) : ViewModel(), ManageCardPINCoordinatorView, LifecycleObserver  {
    /**
     * Each stage keeps its own digits, so the first PIN can still be read from enterPinModel.state
     * while the confirmation goes into reenterPinModel.
     */
    private val enterPinModel: ManageCardPINView = ManageCardPinViewModel()
    private val reenterPinModel: ManageCardPINView = ManageCardPinViewModel()
    private lateinit var managementId: String
    private lateinit var accessNumber: String
    private val busSubscriber = CardEventSubscriber()

    /**
     * Holds the encryption and submission subscriptions so that onCleared can drop them.
     */
    private val disposables = CompositeDisposable()
    enum class PinStateOptions {
        ENTER_PIN,
        REENTER_PIN
    }
    /**
     * Must be assigned before onResume, getState or a completed PIN reads it; the assignments
     * happen in renderCoordinatorState, switchToReenterPin and the dismissal handler.
     */
    private lateinit var pinStateOptions: PinStateOptions

    /**
     * Runs once the active stage holds pinLength digits; the first stage only advances, while the
     * second compares its PIN with the first.
     */
    private fun onPinComplete(pin: String) {
        when (pinStateOptions) {
            PinStateOptions.ENTER_PIN -> finishEnterPin()
            PinStateOptions.REENTER_PIN -> checkConfirmationPin(pin)
        }
    }

    /**
     * The stage and activeModel change first, so the three update calls emit the confirmation
     * values; the final onResume replays the new child's header and digit positions.
     */
    private fun switchToReenterPin() {
        pinStateOptions = ManageCardPinCoordinatorViewModel.PinStateOptions.REENTER_PIN
        activeModel = reenterPinModel
        observePinNavigation().sendEvent()
        updateTitle()
        updateEnterPinFlag()
        updateSubtitle()
        observePinMessage().setValue("Confirm Card PIN")
        activeModel.onResume()
    }

    /**
     * Compares the confirmation with the first stage's stored pin; for example, 1234 then 1234
     * submits, while 1234 then 1243 posts the mismatch dialog.
     */
    private fun checkConfirmationPin(pin: String) {
        if (enterPinModel.state.pin == pin) submitPin(pin) else observePinAction().setValue(
            buildErrorDialog(
                R.string.kb_mismatched_pin_message_warning
            )
        )
    }

    /**
     * Emits through observePinCount, which carries the title string resource for the current
     * stage.
     */
    private fun updateTitle() {

        val titleResId = when (pinStateOptions) {
            PinStateOptions.ENTER_PIN -> R.string.kb_set_card_pin_title
            PinStateOptions.REENTER_PIN -> R.string.kb_confirm_card_pin_title
        }

        observePinCount().setValue(titleResId)

    }

    /**
     * Emits true on the first stage and false on confirmation, through observePinSuccess.
     */
    private fun updateEnterPinFlag() {


        val enterPin = when (pinStateOptions) {
            PinStateOptions.ENTER_PIN -> true
            PinStateOptions.REENTER_PIN -> false
        }

        observePinSuccess().setValue(enterPin)

    }

    private fun updateSubtitle() {

        val subtitle = when (pinStateOptions) {
            PinStateOptions.ENTER_PIN -> "Set/Change PIN"
            PinStateOptions.REENTER_PIN -> "Confirm Card PIN"
        }

        observePinMessage().setValue(subtitle)

    }


    /**
     * After the switch, the confirmation child is emptied and its action is disabled; onPinCleared
     * then makes that action visible again.
     */
    private fun finishEnterPin() {
        switchToReenterPin()
        activeModel.showPinChangeError()
        activeModel.onPinCleared()
    }

    /**
     * Snapshot of the stage plus both children's mode and digits; renderCoordinatorState restores
     * exactly these three parts.
     */
    override fun getState(): ManageCardPINCoordinatorState
        = ManageCardPINCoordinatorState(
            pinStateOptions,
            enterPinModel.state,
            reenterPinModel.state
        )



    /**
     * The child that receives digits and actions and whose events are proxied; it starts as
     * enterPinModel.
     */
    private lateinit var activeModel: ManageCardPINView
    private val titleResource = SingleLiveEvent<Int>()
    private val enterPinFlag = SingleLiveEvent<Boolean>()
    private val errorDialog = SingleLiveEvent<DialogData>()
    private val submitting = SingleLiveEvent<Boolean>()
    private val navigation = SingleLiveEvent<Unit>()
    private val subtitle = SingleLiveEvent<String>()
    private val loading = SingleLiveEvent<Boolean>()
    /**
     * A stage is complete only when its digit string reaches exactly this length.
     */
    private val pinLength = 4

    /**
     * The dismiss handler and the OK button both carry WrongPinDismissedEvent, so either way of
     * closing the dialog is tied to the event that CardEventSubscriber handles.
     */
    private fun buildErrorDialog(dialogText: Int): DialogData {
        return DialogDataBuilder()
            .titleResId(R.string.kb_error_text)
            .messageResId(dialogText)
            .dismissHandler(AlertDialogHelper.AlertDialogClickAction(WrongPinDismissedEvent::class.java))
            .alertButtons(
                listOf(
                    AlertButton(
                        R.string.kb_alert_dialog_ok_text,
                        AlertButton.Disposition.POSITIVE,
                        WrongPinDismissedEvent::class.java
                    )
                )
            )
            .build()
    }

    /**
     * Starts on the first stage's child; pinStateOptions stays unset here.
     */
    init {
        activeModel = enterPinModel
    }

    fun setAccessNumber(accessNumber: String) {
        this.accessNumber = accessNumber
    }

    override fun observePinMessage(): SingleLiveEvent<String> {
        return subtitle
    }

    /**
     * Delegating observe methods return the active child's event at the moment of the call, so an
     * observer attached before a stage switch keeps watching the earlier child.
     */
    override fun observePinOptionsVisible(): SingleLiveEvent<Boolean> {
        return activeModel.observePinOptionsVisible()
    }

    override fun observePinOptionsCount(): SingleLiveEvent<Int> {
        return activeModel.observePinOptionsCount()
    }

    override fun observePinOptionsSelected(): SingleLiveEvent<Int> {
        return activeModel.observePinOptionsSelected()
    }

    override fun observePinLoading(): SingleLiveEvent<Boolean> {
        return loading
    }

    override fun observePinActionEnabled(): SingleLiveEvent<Boolean> {
        return activeModel.observePinActionEnabled()
    }

    override fun observePinOptionsError(): SingleLiveEvent<Int> {
        return activeModel.observePinOptionsError()
    }

    override fun observePinActionVisible(): SingleLiveEvent<Boolean> {
        return activeModel.observePinActionVisible()
    }

    /**
     * Restores both children before the stage; any stage other than ENTER_PIN selects
     * reenterPinModel.
     */
    override fun renderCoordinatorState(state: ManageCardPINCoordinatorState) {
        enterPinModel.renderPinState(state.enterPINState)
        reenterPinModel.renderPinState(state.reEnterPINState)
        pinStateOptions = state.pinStateOption
        activeModel = when (pinStateOptions) {
            ManageCardPinCoordinatorViewModel.PinStateOptions.ENTER_PIN -> enterPinModel
            else -> { reenterPinModel
            }
        }
    }

    override fun observePinEnabled(): SingleLiveEvent<Boolean> {
        return submitting
    }

    override fun observePinSuccess(): SingleLiveEvent<Boolean> {
        return enterPinFlag
    }

    override fun observePinAction(): SingleLiveEvent<DialogData> {
        return errorDialog
    }

    override fun observePinCount(): SingleLiveEvent<Int> {
        return titleResource
    }

    /**
     * The active child drops its last digit, or clears itself when one digit or none remains.
     */
    override fun onPinSubmitted() {
        activeModel.onPinSubmitted()
    }

    /**
     * Reads both lateinit ids: accessNumber from the sticky CustomerProfile and managementId from
     * setCardManagementId. Either one missing throws here.
     */
    private fun submitPin(pin: String) {
        // Subscribing starts the key request; doOnSubscribe sets the submitting flag, shows the
        // child's options and hides its action. On success the key data goes to
        // encryptAndSubmitPin, and on error only the loading flag is cleared.
        val disposable = cardManagementFacade
            .encryptPin(pin, accessNumber, managementId)
            .doOnSubscribe { disposable ->
                observePinEnabled().setValue(true)
                activeModel.onPinOptionsRefresh()
                activeModel.onPinActionClicked()
            }
            .subscribe(
                { encryptionViewModel -> encryptAndSubmitPin(accessNumber, managementId, pin, encryptionViewModel) },
    { error -> hideLoading()}
            )
        // Tracked so that the request is disposed if the ViewModel is cleared mid-call.
        disposables.add(disposable)
    }

    // Encrypts the PIN block with the received key data and submits it
    private fun encryptAndSubmitPin(
        accessNumber: String,
        managementId: String,
        pin: String,
        encryptionViewModel: EncryptionViewModelData
    ) {
        // The digits are formatted as a PIN block against temporaryAccountNumber and then
        // RSA-encrypted with the returned exponent and modulus, so submitPin receives only the
        // encrypted block.
        val encryptedPin = pin.pinBlock(encryptionViewModel.temporaryAccountNumber).encryptWithRsa(encryptionViewModel.keyExponent, encryptionViewModel.publicKeyModulus)
        disposables.add(
            cardManagementFacade
                .submitPin(accessNumber, managementId, encryptedPin, encryptionViewModel)
                .subscribe({
                    showLoading()
                }, { hideLoading()})
        )
    }

    override fun setCardManagementId(id: String) {
        this.managementId = id
    }



    /**
     * The active child replays its header and digit positions, then the stage title and flag are
     * emitted again for the re-attached view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        activeModel.onResume()
        updateTitle()
        updateEnterPinFlag()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Registered on start and removed on stop.
        eventBus.register(busSubscriber)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBus.unregister(busSubscriber)
    }

    /**
     * An inner class so the handlers can change the stage and children directly. It is registered
     * only between onStart and onStop, so the sticky CustomerProfile is replayed on each
     * registration.
     */
    inner class CardEventSubscriber {
        // The session's sticky profile carries the customer's access number in its summary.
        @Subscribe(sticky = true)
        fun onEvent(event: CustomerProfile) {
            setAccessNumber(event.summary)
        }

        @Subscribe
        fun onWrongConfirmationPinDialogDismissed(event: WrongPinDismissedEvent) {
            // Returns to the first stage. Both children are emptied and the first child's action
            // is disabled. Navigation is signalled before the new title, flag and subtitle are
            // emitted.
            observePinNavigation().sendEvent()
            reenterPinModel.showPinChangeSuccess()
            pinStateOptions = ManageCardPinCoordinatorViewModel.PinStateOptions.ENTER_PIN
            activeModel = enterPinModel
            activeModel.showPinChangeError()
            activeModel.onResume()
            updateTitle()
            updateEnterPinFlag()
            observePinMessage().setValue("New Card PIN")
            activeModel = enterPinModel

        }
    }

    private fun showLoading() {
        observePinLoading().setValue(true)
    }

    private fun hideLoading() {
        observePinLoading().setValue(false)
    }

    /**
     * Appends the digit to the active child, then reads its pin back; for example, after 1, 2, 3
     * the digit 4 makes "1234" and calls onPinComplete.
     */
    override fun onPinDigitEntered(c: Char) {
        activeModel.onPinDigitEntered(c)
        val pin = activeModel.state.pin
        if (pin != null) if (pin.length == pinLength) {
            onPinComplete(pin)
        }
    }

    /**
     * Clearing disposes any pending encryption or submission call.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    override fun observePinActionLoading(): SingleLiveEvent<Unit> {
        return activeModel.observePinActionLoading()
    }

    // Like the digits, these go to the stage being entered.
    override fun onPinActionClicked() = activeModel.onPinActionClicked()

    override fun onPinCleared() = activeModel.onPinCleared()

    override fun onPinOptionsRefresh() = activeModel.onPinOptionsRefresh()

    override fun observePinNavigation(): SingleLiveEvent<Unit> {
        return navigation
    }

    /**
     * Accepts only ManageCardPinCoordinatorViewModel or a supertype of it; any other class throws
     * IllegalArgumentException.
     */
    class Factory @Inject constructor(
        private val interactor: CardNameOptionsActions,
        private val cardManagementFacade: CardEncryptionService,
        private val eventBus: EventBus
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ManageCardPinCoordinatorViewModel::class.java)) {
                return ManageCardPinCoordinatorViewModel(
                    cardManagementFacade,
                    eventBus
                ) as T
            } else {
                throw  IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }

    /**
     * Carries no fields; its type alone marks the mismatch dialog as closed.
     */
    class WrongPinDismissedEvent
}
