package auth

import app.base3.AuthenticationStatus
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

/**
 * Turns a server's authentication status, or a network failure, into the numeric code of the
 * next step and hands it to a [Listener].
 */
interface AuthFlowHandler {
    fun interface Listener {
        fun onResult(result: Int)
    }

    fun handle(status: AuthenticationStatus, listener: Listener, quickLogin: Boolean)

    fun reportStatus(status: NetworkStatus, listener: Listener)
}
