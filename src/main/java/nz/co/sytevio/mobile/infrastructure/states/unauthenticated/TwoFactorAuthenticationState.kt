/*
 * A state in the unauthenticated flow. On entry it stores the two-factor data and completes with a
 * UI event that tells UnauthenticatedActivity to show the two-factor fragment, passing the same
 * data along. While it is registered on the EventBus, a service-unavailable event moves it to
 * ServiceUnavailablePresenter along with the event's error text.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated

import app.model.BackPressHandler
import app.network.errors.BaseService
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.TwoFactorAuthenticationData
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import app.unauthenticated.ServiceUnavailablePresenter
import app.callback3.State
import org.greenrobot.eventbus.Subscribe

class TwoFactorAuthenticationState : State(), BackPressHandler {

    private lateinit var twoFactorData: TwoFactorAuthenticationData

    override fun onEnterWithData(data: Any) {
        // If the state is entered with any other kind of data, this cast throws
        // ClassCastException.
        twoFactorData = data as TwoFactorAuthenticationData

        complete(
                UnauthenticatedActivity.UnauthenticatedUIEvent.createWithExtra(
                    UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_TWO_FACTOR_AUTHENTICATION_FRAGMENT,
                    data
                )
        )
    }

    @Subscribe
    fun onEvent(event: BaseService.ServiceUnavailableEvent) {
        transitionToWithData(ServiceUnavailablePresenter::class.java, event.errorString)
    }

    enum class TwoFactorEntryPoint {
        GALTETOR,

        FTL_LOGIN,

        FTL_LOGIN_FROM_GALTETOR,
    }
}
