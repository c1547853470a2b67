package helpers

import app.base3.AuthenticationStatus
import app.callback3.EventSink
import auth.AuthFlowHandler
import java.util.function.IntConsumer
import javax.inject.Inject
import mj.LoginResultCallback
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

/**
 * Turns the outcome of a PIN login request into the numeric code of the next PIN login state, by
 * the same rules as any other login ([LoginResultCallback]), and hands the code to [onCode].
 */
class PinResultHandler @Inject constructor(private val loginResultCallback: LoginResultCallback) : AuthFlowHandler {

    override fun handle(status: AuthenticationStatus, listener: AuthFlowHandler.Listener, quickLogin: Boolean) =
        handleSuccess(status, listener::onResult, quickLogin)

    override fun reportStatus(status: NetworkStatus, listener: AuthFlowHandler.Listener) =
        handleFailure(status, listener::onResult)

    fun handleFailure(status: NetworkStatus, onCode: IntConsumer) {
        loginResultCallback.handleNetworkFailure(status, CodeSink(onCode))
    }

    fun handleSuccess(status: AuthenticationStatus, onCode: IntConsumer, quickLogin: Boolean) {
        loginResultCallback.handleLoginStatus(status, CodeSink(onCode), quickLogin)
    }

    /** Passes each delivered code on; the login rules deliver nothing else. */
    private class CodeSink(private val onCode: IntConsumer) : EventSink {
        override fun deliver(result: Any?) {
            onCode.accept(result as Int)
        }

        override fun onEvent(callClass: Class<*>, event: Any?) {}

        override fun onError(result: Any?) {}

        override fun onCompleted(error: Any?) {}
    }
}
