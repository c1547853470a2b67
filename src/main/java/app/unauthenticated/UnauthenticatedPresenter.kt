/*
 * Entry state of the unauthenticated flow. It picks which credentials screen to show from the
 * RegistrationType it is entered with. It then reacts to bus events by moving to the login result,
 * login help, service-unavailable or password-reset state. The registration type is stored so that
 * a later login result is passed on together with it.
 */
package app.unauthenticated

import app.callback3.State
import app.model.BackPressHandler
import app.network.errors.BaseService
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginHelpState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginOutcome
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginResultState
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ValidateMobileNumberState
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import org.greenrobot.eventbus.Subscribe

class UnauthenticatedPresenter : State(), BackPressHandler {

    /**
     * Null until onEnterWithData runs, so a login code handled before that is forwarded with a
     * null type.
     */
    private var registrationType: RegistrationType? = null

    override fun onEnterWithData(data: Any) {
        // The cast throws ClassCastException if the data is not a RegistrationType.
        val registrationType = data as RegistrationType
        // Only NOT_REGISTERED and GUEST_USER get their own screens; every other type shows the
        // credentials screen without the drawer.
        val unauthenticatedUiEventType = when (registrationType) {
            RegistrationType.NOT_REGISTERED -> UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_CREDENTIALS_FRAGMENT_WITH_DRAWER
            RegistrationType.GUEST_USER -> UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_CREDENTIALS_FRAGMENT_FOR_GUEST_LOGIN
            else -> UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_CREDENTIALS_FRAGMENT_WITHOUT_DRAWER
        }
        this.registrationType = registrationType
        complete(UnauthenticatedActivity.UnauthenticatedUIEvent.createWithExtra(unauthenticatedUiEventType, registrationType))
    }

    @Subscribe
    fun onEvent(event: LoginResultState.LoginCode?) {
        transitionToWithData(LoginResultState::class.java, LoginOutcome(registrationType, event))
    }

    @Subscribe
    fun onEvent(event: UnauthenticatedActivity.MoveToPreLoginEvent?) {
        transitionToWithData(LoginHelpState::class.java, event)
    }

    @Subscribe
    fun onEvent(event: BaseService.ServiceUnavailableEvent) {
        transitionToWithData(ServiceUnavailablePresenter::class.java, event.errorString)
    }

    @Subscribe
    fun onEvent(event: LoginHelpState.ResetPasswordEvent?) {
        // The event's content is not used; this handler always enters mobile number validation
        // with RESETTING_PASSWORD.
        transitionToWithData(ValidateMobileNumberState::class.java, RegistrationType.RESETTING_PASSWORD)
    }
}
