/*
 * Drives the two-factor screen. On resume it starts the initiate call if no status exists yet,
 * restores the verify state, and registers an inner receiver on the EventBus; it unregisters on
 * pause. Dialog buttons name event classes that EventReceiver's subscriptions handle: request a
 * new code, call us, retry, or cancel. The code stored by submitCode is verified by reset, which
 * cancel also reaches, and results update LiveData and post TwoFactorResult on the bus for
 * forwarding to navPresenter. setConfigState must run before state or a result is forwarded,
 * because both read the lateinit auth data.
 */
package nz.co.sytevio.mobile.ui.authentication.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import transactions.AlertDialogHelper as DialogAction
import app.dialog.DialogData
import app.dialog.DialogDataBuilder
import javax.inject.Inject
import twofactor.AdditionalAuthRepository
import twofactor.TwoFactorAuthViewModelContract
import twofactor.TwoFactorResultListener
import app.model.SingleLiveEvent
import app.payments.contract.TransferView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.TwoFactorAuthenticationData
import nz.co.sytevio.mobile.infrastructure.data.model.others.Status
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.TwoFactorAuthenticationState
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.authentication.states.TwoFactorAuthenticationConfigState
import nz.co.sytevio.mobile.ui.authentication.viewmodeldata.VerifyAdditionalAuthenticationViewModelData
import nz.co.sytevio.mobile.ui.authentication.viewmodeldata.VerifyAdditionalAuthenticationViewModelData.ErrorCodes
import nz.co.sytevio.mobile.ui.base.BaseState
import org.greenrobot.eventbus.Subscribe

class TwoFactorAuthenticationViewModel(
    private val eventBus: org.greenrobot.eventbus.EventBus,
    private val interactor: AdditionalAuthRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val navPresenter: TwoFactorResultListener,
    private val disposables: io.reactivex.disposables.CompositeDisposable,
    private val clientSession: TransferView
) : ViewModel(), TwoFactorAuthViewModelContract, LifecycleObserver {
    /**
     * Last code from submitCode or from the restored state; null until one arrives.
     */
    private var verificationCode: String? = null
    private var entryPoint: TwoFactorAuthenticationState.TwoFactorEntryPoint? = null
    override val messageEvent = SingleLiveEvent<String>()
    override val buttonEnabled = MutableLiveData<Boolean>()
    /**
     * In this class it carries string resource IDs for phone URIs, set by the call-us handlers.
     */
    override val attemptsRemainingEvent = SingleLiveEvent<Int>()
    override val loading = MutableLiveData<Boolean>()
    override val successEvent = SingleLiveEvent<Boolean>()
    override val visibility = MutableLiveData<Boolean>()
    override val resultEvent = SingleLiveEvent<DialogData>()
    override val navigateEvent = SingleLiveEvent<Void?>()
    /**
     * Assigned only in setConfigState; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var twoFactorData: TwoFactorAuthenticationData
    /**
     * Null until a call starts or a status is restored; initiateIfNeeded treats null as no attempt
     * yet.
     */
    val initiateAdditionalCallStatus = SingleLiveEvent<Status>()
    val verifyAdditionalCallStatus = SingleLiveEvent<Status>()
    /**
     * A single instance, so the register in onResume and the unregister in onPause act on the same
     * subscriber.
     */
    private val eventReceiver = EventReceiver()
    private fun initiateIfNeeded() {
        // Any non-null status, ERROR included, skips the call, so after a failure only the
        // try-again event starts a new one.
        if (initiateAdditionalCallStatus.value == null) {
            initiateAdditionalCall()
        }
    }

    private fun showInitiateErrorDialog() {
        // ERROR is set before the dialog is shown, so a later resume does not start the call again
        // by itself.
        initiateAdditionalCallStatus.value = Status.ERROR
        val tryAgainButton = AlertButton(
            R.string.kb_try_again_button_text,
            AlertButton.Disposition.POSITIVE,
            TryAgainInitiateCallEvent::class.java
        )
        val cancelButton = AlertButton(
            R.string.kb_cancel_text,
            AlertButton.Disposition.NEGATIVE,
            InitiateCancelledEvent::class.java
        )
        // Dismissing the dialog sends the same InitiateCancelledEvent as the Cancel button, so
        // both end in a cancel result.
        resultEvent.value = DialogDataBuilder()
            .titleResId(R.string.kb_unexpected_error_title_text)
            .messageResId(R.string.kb_unexpected_error_message)
            .dismissHandler(DialogAction.AlertDialogClickAction(InitiateCancelledEvent::class.java))
            .alertButtons(listOf(tryAgainButton, cancelButton))
            .build()
    }

    /**
     * Empty marker classes, used only as bus event types matched by the EventReceiver
     * subscriptions.
     */
    class TryAgainInitiateCallEvent
    class InitiateCancelledEvent
    class Call0800Event
    class CallOverseasEvent
    class RequestNewCodeEvent
    class CancelledEvent

    private fun showInitiateSuccess() {
        visibility.value = true
        initiateAdditionalCallStatus.value = Status.SUCCESS
    }

    private fun stopVerifyLoading() {
        // Clears the verify loading flag that startVerifyLoading set to true, and marks the verify
        // call as failed.
        successEvent.value = false
        verifyAdditionalCallStatus.value = Status.ERROR
    }

    private fun showVerifyError(errorState: String?) {
        stopVerifyLoading()
        // Both exceeded attempts and an incorrect code share the incorrect-code title, and only
        // their messages differ.
        val failedAttempts =
            errorState == ErrorCodes.MAXIMUM_ATTEMPTS_EXCEEDED.code || errorState == ErrorCodes.INCORRECT_CODE.code

        // For example, CODE_EXPIRED gives the expiry title and message plus request-new-code and
        // cancel buttons, while null gives the unexpected title, the generic message and OK only.
        val title = if (failedAttempts) R.string.kb_incorrect_code_entered_title else when {
            errorState == ErrorCodes.CODE_EXPIRED.code -> R.string.kb_failure_code_expiry_title
            else -> R.string.kb_unexpected_error_title_text
        }
        val message = when {
            errorState == ErrorCodes.MAXIMUM_ATTEMPTS_EXCEEDED.code -> R.string.kb_incorrect_code_entered_for_third_time_message
            errorState == ErrorCodes.CODE_EXPIRED.code -> R.string.kb_failure_code_expiry_message
            errorState == ErrorCodes.INCORRECT_CODE.code -> R.string.kb_incorrect_code_entered_message
            else -> R.string.kb_generic_error_message
        }
        val buttons: List<AlertButton?>?
        buttons = if (errorState == ErrorCodes.MAXIMUM_ATTEMPTS_EXCEEDED.code || errorState == ErrorCodes.CODE_EXPIRED.code) {
            val requestNewCodeButton = AlertButton(
                R.string.kb_dialog_button_request_a_new_code,
                AlertButton.Disposition.POSITIVE,
                RequestNewCodeEvent::class.java
            )
            val cancelButton = AlertButton(
                R.string.kb_cancel_text,
                AlertButton.Disposition.NEGATIVE,
                CancelledEvent::class.java
            )
            listOf(requestNewCodeButton, cancelButton)
        } else {
            val okButton = AlertButton(
                R.string.kb_alert_dialog_ok_text,
                AlertButton.Disposition.POSITIVE
            )
            listOf(okButton)
        }
        resultEvent.value = DialogDataBuilder()
            .titleResId(title)
            .messageResId(message)
            .alertButtons(buttons)
            .build()
        // Fires after the dialog is queued, on every verify failure.
        navigateEvent.sendEvent()
        trackOtpFailed()
    }

    private fun startVerifyLoading() {
        successEvent.value = true
        verifyAdditionalCallStatus.value = Status.LOADING
    }

    private fun handleVerifyResult(data: VerifyAdditionalAuthenticationViewModelData) {
        if (data.verified) {
            // SUCCESS goes out on the bus before the status changes; it reaches navPresenter only
            // while the receiver is registered.
            eventBus.post(TwoFactorResult.SUCCESS)
            onVerifySuccess()
            trackOtpCorrect()
        } else {
            showVerifyError(data.errorState)
        }
    }

    private fun restoreVerifyState() {
        // LOADING reapplies the loading flags and SUCCESS resends navigation; ERROR and null do
        // nothing.
        when (verifyAdditionalCallStatus.value) {
            Status.LOADING -> startVerifyLoading()
            Status.SUCCESS -> navigateEvent.sendEvent()
            else -> {}
        }
    }

    private fun initiateAdditionalCall() {
        // doOnSubscribe sets loading before the request, and doFinally clears it on success, error
        // or disposal. Adding the subscription lets onCleared dispose it and makes
        // setConfigState's size check see it.
        disposables.add(
            interactor.initiateAuthentication()
                .doOnSubscribe { startInitiateLoading() }
                .doFinally{ stopInitiateLoading() }
                .subscribe({ showInitiateSuccess() }, { showInitiateErrorDialog() })
        )
    }

    private fun startInitiateLoading() {
        loading.value = true
        visibility.value = false
        initiateAdditionalCallStatus.value = Status.LOADING
    }

    override fun setConfigState(state: TwoFactorAuthenticationConfigState) {
        // No subscription has been added yet, so this instance has no call of its own in flight.
        val isFreshInstance = disposables.size() == 0
        twoFactorData = state.twoFactorAuthenticationData
        // Shows the masked number through messageEvent on every restore.
        messageEvent.value = twoFactorData.maskedMobileNumber
        verificationCode = state.verificationCode
        entryPoint = state.twoFactorAuthenticationData.entryPoint

        // a fresh instance has no call in flight, so a restored LOADING status is
        // dropped and the call is made again
        if (!(isFreshInstance && state.initiateAdditionalCallStatus == Status.LOADING)) {
            state.initiateAdditionalCallStatus?.let { status ->
                initiateAdditionalCallStatus.value = status
            }
        }
        // A restored verify LOADING is dropped on a fresh instance, so restoreVerifyState does
        // nothing and the code is not sent again.
        if (!(isFreshInstance && state.verifyAdditionalCallStatus == Status.LOADING)) {
            state.verifyAdditionalCallStatus?.let { status ->
                verifyAdditionalCallStatus.value = status
            }
        }
    }

    /**
     * Posts CANCEL_GUEST when clientSession reports changes and CANCEL otherwise, and always
     * returns true; the receiver forwards the result to navPresenter.
     */
    override fun isInputValid(): Boolean {
        if (clientSession.hasChanges()) {
            eventBus.post(TwoFactorResult.CANCEL_GUEST)
        } else {
            eventBus.post(TwoFactorResult.CANCEL)
        }
        return true
    }

    /**
     * Does nothing without a code. A network failure maps to showVerifyError(null), which gives
     * the generic dialog. There is no doFinally, so the result handlers alone end the loading
     * state.
     */
    override fun reset() {
        val code = verificationCode
        if (code != null) {
            disposables.add(
                interactor.verifyAuthCode(code)
                    .doOnSubscribe { startVerifyLoading() }
                    .subscribe(
                        { handleVerifyResult(it) },
                        { showVerifyError(null) }
                    )
            )
        }
    }

    /**
     * Built fresh on each read from the current LiveData values, so it reflects the latest
     * statuses.
     */
    override val state: BaseState
        get() {
            val state = TwoFactorAuthenticationConfigState(
                twoFactorData,
                verificationCode,
                initiateAdditionalCallStatus.value,
                verifyAdditionalCallStatus.value
            )
            return state
        }

    override fun submitCode(code: String) {
        verificationCode = code
        // The code is stored even when blank, but an empty or whitespace-only code disables the
        // button.
        buttonEnabled.value = !code.isBlank()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing pending calls stops their callbacks from writing LiveData after the view model
        // is cleared.
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Runs the initiate check and the verify restore before registering, so bus events posted
        // during those steps do not reach this receiver.
        initiateIfNeeded()
        restoreVerifyState()
        eventBus.register(eventReceiver)
    }

    override fun resendCode() {
        // The dialog has no title: request a new code, call the local number, or call overseas.
        val requestCodeButton = AlertButton(
            R.string.kb_dialog_button_request_a_new_code,
            AlertButton.Disposition.POSITIVE,
            RequestNewCodeEvent::class.java
        )
        val callUsButton = AlertButton(
            R.string.kb_where_is_my_code_alert_dialog_call_us_text,
            AlertButton.Disposition.NEGATIVE,
            Call0800Event::class.java
        )
        val callOverseas = AlertButton(
            R.string.kb_dialog_button_call_us_overseas,
            AlertButton.Disposition.NEUTRAL,
            CallOverseasEvent::class.java
        )
        resultEvent.value = DialogDataBuilder()
            .messageResId(R.string.kb_where_is_my_code_dialog_title)
            .alertButtons(listOf(requestCodeButton, callUsButton, callOverseas))
            .build()
    }

    override fun cancel() {
        // Verification runs only for a non-empty stored code, through reset; otherwise nothing
        // happens.
        if (!verificationCode.isNullOrEmpty()) {
            reset()
        }
    }

    private fun onVerifySuccess() {
        verifyAdditionalCallStatus.value = Status.SUCCESS
    }

    private fun trackCallUs() {
        // Every tracking call uses the same category and differs only in the action text.
        analyticsTracker.send("Two Factor Authentication", "Call us")
    }

    private fun trackOtpCorrect() {
        analyticsTracker.send("Two Factor Authentication", "OTP correct")
    }

    private fun trackOtpFailed() {
        analyticsTracker.send("Two Factor Authentication", "OTP failed")
    }

    private fun trackResendCode() {
        analyticsTracker.send("Two Factor Authentication", "Resend code")
    }

    inner class EventReceiver {
        @Subscribe
        fun onRequestNewCode(requestNewCodeEvent: RequestNewCodeEvent) {
            // Starts a new initiate call directly, without the null-status check in
            // initiateIfNeeded, after sending navigation.
            navigateEvent.sendEvent()
            initiateAdditionalCall()
            trackResendCode()
        }

        @Subscribe
        internal fun onCall0800(call0800Event: Call0800Event) {
            // Passes the local phone URI resource ID to the observer and records a call-us event.
            attemptsRemainingEvent.value = R.string.kb_phone_uri
            trackCallUs()
        }

        @Subscribe
        internal fun onCallOverseas(callOverseasEvent: CallOverseasEvent) {
            attemptsRemainingEvent.value = R.string.kb_phone_overseas_uri
            trackCallUs()
        }

        @Subscribe
        internal fun onCancelledEvent(cancelledEvent: CancelledEvent) {
            // Reuses isInputValid to post CANCEL or CANCEL_GUEST, which onEvent below then
            // forwards.
            isInputValid()
        }

        @Subscribe
        internal fun onTryAgainInitiateCall(tryAgainEvent: TryAgainInitiateCallEvent) {
            initiateAdditionalCall()
        }

        @Subscribe
        internal fun onInitiateCancelledOnFailure(cancelledEvent: InitiateCancelledEvent) {
            isInputValid()
        }

        @Subscribe
        internal fun onEvent(result: TwoFactorResult) {
            // Forwards every result, whether from verification or a cancel path, together with the
            // auth data.
            navPresenter.onTwoFactorResult(result, twoFactorData)
        }
    }

    private fun stopInitiateLoading() {
        // Clears only the loading flag; visibility stays false after an initiate error.
        loading.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Events posted while paused are not received by this view model.
        eventBus.unregister(eventReceiver)
    }

    /**
     * SUCCESS comes from verification; CANCEL and CANCEL_GUEST come from isInputValid, depending
     * on clientSession.hasChanges.
     */
    enum class TwoFactorResult {
        SUCCESS,
        CANCEL,
        CANCEL_GUEST
    }

    class ViewModelFactory @Inject constructor(
        private val eventBus: org.greenrobot.eventbus.EventBus,
        private val interactor: AdditionalAuthRepository,
        private val analyticsTracker: AnalyticsTracker,
        private val navPresenter: TwoFactorResultListener,
        private val disposables: io.reactivex.disposables.CompositeDisposable,
        private val clientSession: TransferView
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Builds this view model for its own class or a supertype; any other requested class
         * throws IllegalArgumentException. The cast to T is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TwoFactorAuthenticationViewModel::class.java)) {
                return TwoFactorAuthenticationViewModel(eventBus, interactor, analyticsTracker, navPresenter, disposables, clientSession) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }
}
