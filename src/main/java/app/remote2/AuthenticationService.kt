package app.remote2

import app.device.ClientProvider
import app.network.api.ServicesCallbackApi
import app.network.errors.BaseService
import app.network.errors.NetworkAwareCallback
import app.network.errors.NetworkStatusCallback
import app.network.errors.SimpleCallback
import errors.RetrofitErrorHandler

import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

import app.base3.AuthenticationStatus
import app.base3.BsrResponse
import app.base3.ErrorResponse
import app.base3.LoginRequest
import app.base3.MobileAccessCodeRequest
import app.base3.NonceRequest
import app.base3.PingResponse
import app.base3.PrepareRequest
import app.base3.SettingsStatus
import app.base3.SignatureRequest

import api.model.PinAuthenticateRequest
import api.model.SettingsBase
import api.model.UserAuthenticationRequest

/**
 * Each request carries deviceId and createRequestParams(uuid). Calls returning
 * AuthenticationStatus or NonceRequest report through NetworkAwareCallback with the error handler
 * and event bus, and the others use UnauthenticatedPassThroughCallback.
 */
class AuthenticationService(
        eventBus: org.greenrobot.eventbus.EventBus,
        private val mAuthenticationAPI: AuthenticationApi,
        private val kbRetrofitErrorHandler: RetrofitErrorHandler,
        deviceProperties: ClientProvider
) : BaseService(eventBus, deviceProperties), ServicesCallbackApi {

    override fun getServiceDetails(username: String, phoneNumber: String, uuid: String, callback: SimpleCallback<ErrorResponse>) {
        val requestObject = MobileAccessCodeRequest()
        requestObject.userName = username
        requestObject.mobileNumber = phoneNumber
        requestObject.deviceId = this.deviceId
        requestObject.params = createRequestParams(uuid)
        mAuthenticationAPI.requestMobileAuthenticationCode(requestObject)
                .l1(UnauthenticatedPassThroughCallback(callback))
    }


    /**
     * This is the Prepare step. Its NonceRequest result goes to a NetworkAwareCallback, like the
     * authenticate calls.
     */
    override fun getCustomerProfile(uuid: String, callback: NetworkStatusCallback<in NonceRequest, in NetworkStatus>) {
        val prepareRequest = PrepareRequest()
        prepareRequest.deviceId = this.deviceId
        prepareRequest.params = this.createRequestParams(uuid)
        mAuthenticationAPI.prepareAuthentication(prepareRequest).l1(
                NetworkAwareCallback(callback, kbRetrofitErrorHandler, this.eventBus)
        )
    }

    override fun updateCustomerProfile(accessNumber: String, password: String, uuid: String, callback: NetworkStatusCallback<in AuthenticationStatus, in NetworkStatus>) {
        val authenticateRequest = LoginRequest()
        authenticateRequest.userName = accessNumber
        authenticateRequest.password = password
        authenticateRequest.appVersion = this.deviceId
        // LoginRequest and PinAuthenticateRequest take the request params in device, not params.
        authenticateRequest.device = this.createRequestParams(uuid)
        mAuthenticationAPI.authenticateWithCredentials(authenticateRequest).l1(
                NetworkAwareCallback(callback, kbRetrofitErrorHandler, this.eventBus)
        )
    }

    override fun getCustomerSummary(uuid: String, callback: SimpleCallback<SettingsStatus>) {
        val compositeRequest = BsrResponse()
        compositeRequest.params = this.createRequestParams(uuid)
        compositeRequest.deviceId = this.deviceId
        mAuthenticationAPI.getCompositeStatus(compositeRequest)
                .l1(UnauthenticatedPassThroughCallback(callback))
    }

    override fun submitCustomerRequest(pin: String, uuid: String, pinHash: String, sticky: Boolean, callback: NetworkStatusCallback<in AuthenticationStatus, in NetworkStatus>) {
        val submitRequest = PinAuthenticateRequest()
        submitRequest.pin = pinHash
        submitRequest.sticky = sticky
        submitRequest.appVersion = this.deviceId
        submitRequest.device = this.createRequestParams(uuid)
        mAuthenticationAPI.authenticateWithPin(submitRequest).l1(
                NetworkAwareCallback(callback, kbRetrofitErrorHandler, this.eventBus)
        )
    }

    override fun getCustomerDocuments(code: String, username: String, mobile: String, uuid: String, serviceCallback: SimpleCallback<SettingsBase>) {
        val authenticateRequest = UserAuthenticationRequest()
        authenticateRequest.mobileNumber = mobile
        authenticateRequest.userName = username
        authenticateRequest.authenticationCode = code
        authenticateRequest.deviceId = deviceId
        authenticateRequest.params = this.createRequestParams(uuid)
        mAuthenticationAPI.authenticateWithCode(authenticateRequest)
                .l1(UnauthenticatedPassThroughCallback(serviceCallback))
    }

    /**
     * signature may be null and is sent as given.
     */
    override fun checkCustomerStatus(uuid: String, signature: String?, callback: NetworkStatusCallback<in AuthenticationStatus, in NetworkStatus>) {
        val signatureRequest = SignatureRequest()
        signatureRequest.params = this.createRequestParams(uuid)
        signatureRequest.signature = signature
        signatureRequest.deviceId = deviceId
        mAuthenticationAPI.authenticateWithFingerprint(signatureRequest)
                .l1(NetworkAwareCallback(callback, kbRetrofitErrorHandler, this.eventBus))
    }

    /**
     * Returned straight from the API with no scheduling applied, since this class holds no
     * SchedulerProvider.
     */
    override fun observeCustomer(): je.o_2<PingResponse> = mAuthenticationAPI.pingSingle()

    /**
     * This fires a ping whose result is only logged by PingCallback, and nothing is reported back
     * to the caller.
     */
    override fun clearCache() {
        mAuthenticationAPI.pingCall().l1(UnauthenticatedCallback(PingCallback()))
    }

    interface AuthenticationApi {
        @my.o_2("Authentication/RequestMobileAuthenticationCode")
        fun requestMobileAuthenticationCode(
                @my.a_2 request: MobileAccessCodeRequest
        ): hy.b_2<ErrorResponse>

        @my.o_2("Authentication/Prepare")
        fun prepareAuthentication(@my.a_2 request: PrepareRequest): hy.b_2<NonceRequest>

        @my.o_2("Authentication/Authenticate")
        fun authenticateWithCredentials(@my.a_2 credentialsAuthenticationRequest: LoginRequest): hy.b_2<AuthenticationStatus>

        @my.o_2("Authentication/CompositeStatus")
        fun getCompositeStatus(@my.a_2 compositeStatusRequest: BsrResponse): hy.b_2<SettingsStatus>

        @my.o_2("Authentication/PINAuthenticate")
        fun authenticateWithPin(
                @my.a_2 pinAuthenticationRequest: PinAuthenticateRequest
        ): hy.b_2<AuthenticationStatus>

        @my.o_2("Authentication/FingerprintAuthenticate")
        fun authenticateWithFingerprint(@my.a_2 request: SignatureRequest): hy.b_2<AuthenticationStatus>

        @my.o_2("Authentication/CodeAuthenticate")
        fun authenticateWithCode(@my.a_2 request: UserAuthenticationRequest): hy.b_2<SettingsBase>

        /**
         * pingSingle and pingCall hit the same Authentication/Ping path, exposed with two return
         * types for the two callers above.
         */
        @my.f_2("Authentication/Ping")
        fun pingSingle(): je.o_2<PingResponse>

        @my.f_2("Authentication/Ping")
        fun pingCall(): hy.b_2<PingResponse>

    }

    private class PingCallback : SimpleCallback<PingResponse>() {

        override fun onFailure() {
            log.k("ping call failed")
        }

        override fun onSuccess(response: PingResponse?) {
            // response may be null, in which case null is passed to log.g.
            log.g(response?.toString())
        }
    }

    companion object {
        /**
         * One log instance is shared by the class, and only PingCallback uses it.
         */
        private val log: zx.c_2 = zx.d_2.i(AuthenticationService::class.java)
    }
}
