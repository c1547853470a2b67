package mj

import app.base3.AuthenticationStatus
import app.callback3.EventSink
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

/**
 * Decides where a login attempt leads: from the bank's authentication status, or from a network
 * failure, it delivers the next step's code to the sink (the login state machine).
 */
interface LoginResultCallback {
    fun handleLoginStatus(status: AuthenticationStatus, sink: EventSink, quickLogin: Boolean)

    fun handleNetworkFailure(status: NetworkStatus, sink: EventSink)
}
