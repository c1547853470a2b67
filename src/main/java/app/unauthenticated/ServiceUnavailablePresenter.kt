/*
 * State for an unavailable service: on entry, with or without data, it completes with the
 * service-unavailable UI event and then aborts with the SERVICE_UNAVAILABLE result.
 */
package app.unauthenticated

import app.callback3.State
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.AuthenticationResult
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity.UnauthenticatedUIEvent

class ServiceUnavailablePresenter : State() {

    override fun onEnter() {
        complete(UnauthenticatedUIEvent.create(UnauthenticatedUIEvent.Type.SHOW_SERVICE_UNAVAILABLE))
        abort(AuthenticationResult.SERVICE_UNAVAILABLE)
    }

    /**
     * The data becomes the event's extra; UnauthenticatedPresenter enters this state with the
     * error string.
     */
    override fun onEnterWithData(data: Any) {
        complete(UnauthenticatedUIEvent.createWithExtra(UnauthenticatedUIEvent.Type.SHOW_SERVICE_UNAVAILABLE, data))
        abort(AuthenticationResult.SERVICE_UNAVAILABLE)
    }
}
