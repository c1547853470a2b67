/*
 * Turns a two-factor authentication result into navigation events. The task controller is fetched
 * lazily from the TaskProvider, but init reads it at once, so the provider must return a non-null
 * controller at construction. Navigation is sent only when that controller is also an EventSink;
 * otherwise every navigateTo does nothing.
 */
package nz.co.sytevio.mobile.ui.authentication.presenters

import app.support.BiometricAuthenticator
import app.unauthenticated.AuthenticatedState
import app.unauthenticated.RegistrationFailureState
import app.callback3.EventSink
import app.callback3.State
import app.callback3.TaskListener
import app.callback3.TaskProvider
import app.payments.contract.TransferView

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.TwoFactorAuthenticationData
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.FingerprintState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginHelpState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginOutcome
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginResultState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.PinEntryState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ResetPasswordState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.TwoFactorAuthenticationState
import nz.co.sytevio.mobile.ui.authentication.viewmodel.TwoFactorAuthenticationViewModel

import twofactor.TwoFactorResultListener

class AuthenticationNavPresenter(
    private val stateControllerManager: TaskProvider,
    private val authFingerprintManager: BiometricAuthenticator,
    private val clientSession: TransferView
) : TwoFactorResultListener {

    /**
     * The non-null assertion throws during construction if the provider returns null, because init
     * forces this value.
     */
    private val stateControllerLazy: Lazy<TaskListener> =
        lazy { stateControllerManager.get()!! }

    private val stateControllerValue: TaskListener
        get() = stateControllerLazy.value

    private var navStateController: EventSink? = null

    init {
        val stateController = stateControllerValue
        // Controllers that are not an EventSink leave this null, which silently disables
        // navigation.
        navStateController = if (stateController is EventSink) stateController else null
    }

    /**
     * Guests go straight to the authenticated state, and both temporary-password types go to
     * password reset. All other registration types go to fingerprint when the authenticator
     * reports it available, or to PIN entry otherwise.
     */
    private fun routeByRegistrationType(data : TwoFactorAuthenticationData){
        when(data.registrationType){
            RegistrationType.GUEST_USER -> navigateTo(AuthenticatedState::class.java, data)
            RegistrationType.TEMPORARY_PASSWORD,
            RegistrationType.TEMPORARY_PASSWORD_GUEST -> navigateTo(
                ResetPasswordState::class.java,
                ResetPasswordState.ResetPasswordData(
                    data.temporaryPassword, data.registrationType
                )
            )
            else -> navigateTo(
                if (authFingerprintManager.isAvailable())
                    FingerprintState::class.java
                else
                    PinEntryState::class.java,
                data.registrationType
            )
        }
    }
    override fun onTwoFactorResult(
        result: TwoFactorAuthenticationViewModel.TwoFactorResult,
        data: TwoFactorAuthenticationData) {

        // Only SUCCESS routes by entry point; every other result follows the failure path below.
        if (result == TwoFactorAuthenticationViewModel.TwoFactorResult.SUCCESS) {
            when (data.entryPoint) {
                TwoFactorAuthenticationState.TwoFactorEntryPoint.GALTETOR -> {
                    routeByRegistrationType(data)
                }
                // The two FTL entry points differ only in the login code they send.
                TwoFactorAuthenticationState.TwoFactorEntryPoint.FTL_LOGIN ->{
                    navigateTo(LoginResultState::class.java,
                        LoginOutcome(data.registrationType, LoginResultState.LoginCode(6)))
                }
                TwoFactorAuthenticationState.TwoFactorEntryPoint.FTL_LOGIN_FROM_GALTETOR -> {
                    navigateTo(LoginResultState::class.java,
                        LoginOutcome(data.registrationType, LoginResultState.LoginCode(8)))
                }
                else -> Unit
            }
        } else {
            // A non-guest registration goes to RegistrationFailureState unless the result is
            // CANCEL_GUEST. A guest, or a CANCEL_GUEST result, shows the session dialog and then
            // opens login help.
            if (data.registrationType != RegistrationType.GUEST_USER
                && result != TwoFactorAuthenticationViewModel.TwoFactorResult.CANCEL_GUEST)
                navigateTo(RegistrationFailureState::class.java, data.registrationType)
            else {
                clientSession.showDialog()
                navigateTo(LoginHelpState::class.java, data.registrationType)
            }
        }
    }

    /**
     * Does nothing when no EventSink controller is available.
     */
    fun navigateTo(clazz: Class<out State>, data: Any) {
        navStateController?.run {
            onEvent(clazz, data)
        }
    }
}
