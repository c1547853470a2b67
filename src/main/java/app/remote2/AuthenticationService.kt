/*
 * Carries the sign-in exchanges: requesting a mobile access code, preparing authentication, and
 * signing in with credentials, PIN, a fingerprint signature or an access code. It also reads a
 * composite status and pings. Each callback method fills a request object with appVersion taken
 * from deviceId and device parameters created from the caller's uuid, then enqueues the matching
 * AuthenticationApi Call. The four calls answered with NonceRequest or AuthenticationStatus go
 * through NetworkAwareCallback, with the error handler and event bus, so they can report a
 * NetworkStatus. The others use UnauthenticatedPassThroughCallback, or a logging callback for the
 * ping.
 */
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

class AuthenticationService(
        eventBus: org.greenrobot.eventbus.EventBus,
        private val mAuthenticationAPI: AuthenticationApi,
        private val kbRetrofitErrorHandler: RetrofitErrorHandler,
        deviceProperties: ClientProvider
) : BaseService(eventBus, deviceProperties), ServicesCallbackApi {

    /**
     * Sends the username and phone number to RequestMobileAuthenticationCode; the reply is typed
     * as ErrorResponse and passed through to the caller.
     */
    override fun getServiceDetails(username: String, phoneNumber: String, uuid: String, callback: SimpleCallback<ErrorResponse>) {
        val requestObject = MobileAccessCodeRequest()
        requestObject.userName = username
        requestObject.mobileNumber = phoneNumber
        requestObject.appVersion = this.deviceId
        requestObject.device = createRequestParams(uuid)
        mAuthenticationAPI.requestMobileAuthenticationCode(requestObject)
                .enqueue(UnauthenticatedPassThroughCallback(callback))
    }


    /**
     * Posts a PrepareRequest to Authentication/Prepare, whose reply is a NonceRequest. The
     * in-projected callback may accept supertypes of both the reply and the status types.
     */
    override fun getCustomerProfile(uuid: String, callback: NetworkStatusCallback<in NonceRequest, in NetworkStatus>) {
        val prepareRequest = PrepareRequest()
        prepareRequest.appVersion = this.deviceId
        prepareRequest.device = this.createRequestParams(uuid)
        mAuthenticationAPI.prepareAuthentication(prepareRequest).enqueue(
                NetworkAwareCallback(callback, kbRetrofitErrorHandler, this.eventBus)
        )
    }

    /**
     * Credential sign-in to Authentication/Authenticate, with accessNumber sent as the request's
     * userName.
     */
    override fun updateCustomerProfile(accessNumber: String, password: String, uuid: String, callback: NetworkStatusCallback<in AuthenticationStatus, in NetworkStatus>) {
        val authenticateRequest = LoginRequest()
        authenticateRequest.userName = accessNumber
        authenticateRequest.password = password
        authenticateRequest.appVersion = this.deviceId
        authenticateRequest.device = this.createRequestParams(uuid)
        mAuthenticationAPI.authenticateWithCredentials(authenticateRequest).enqueue(
                NetworkAwareCallback(callback, kbRetrofitErrorHandler, this.eventBus)
        )
    }

    /**
     * Reads the composite status by sending a BsrResponse object as the request body, and passes
     * the SettingsStatus reply through unchanged.
     */
    override fun getCustomerSummary(uuid: String, callback: SimpleCallback<SettingsStatus>) {
        val compositeRequest = BsrResponse()
        compositeRequest.device = this.createRequestParams(uuid)
        compositeRequest.appVersion = this.deviceId
        mAuthenticationAPI.getCompositeStatus(compositeRequest)
                .enqueue(UnauthenticatedPassThroughCallback(callback))
    }

    /**
     * The request's pin field carries pinHash, and sticky is sent as given to
     * Authentication/PINAuthenticate.
     */
    override fun submitCustomerRequest(pin: String, uuid: String, pinHash: String, sticky: Boolean, callback: NetworkStatusCallback<in AuthenticationStatus, in NetworkStatus>) {
        val submitRequest = PinAuthenticateRequest()
        submitRequest.pin = pinHash
        submitRequest.sticky = sticky
        submitRequest.appVersion = this.deviceId
        submitRequest.device = this.createRequestParams(uuid)
        mAuthenticationAPI.authenticateWithPin(submitRequest).enqueue(
                NetworkAwareCallback(callback, kbRetrofitErrorHandler, this.eventBus)
        )
    }

    /**
     * Code sign-in: code, username and mobile go into the request, and the SettingsBase reply is
     * passed through to serviceCallback.
     */
    override fun getCustomerDocuments(code: String, username: String, mobile: String, uuid: String, serviceCallback: SimpleCallback<SettingsBase>) {
        val authenticateRequest = UserAuthenticationRequest()
        authenticateRequest.mobileNumber = mobile
        authenticateRequest.userName = username
        authenticateRequest.authenticationCode = code
        authenticateRequest.appVersion = deviceId
        authenticateRequest.device = this.createRequestParams(uuid)
        mAuthenticationAPI.authenticateWithCode(authenticateRequest)
                .enqueue(UnauthenticatedPassThroughCallback(serviceCallback))
    }

    /**
     * signature may be null and is placed into the request unchanged.
     */
    override fun checkCustomerStatus(uuid: String, signature: String?, callback: NetworkStatusCallback<in AuthenticationStatus, in NetworkStatus>) {
        val signatureRequest = SignatureRequest()
        signatureRequest.device = this.createRequestParams(uuid)
        signatureRequest.signature = signature
        signatureRequest.appVersion = deviceId
        mAuthenticationAPI.authenticateWithFingerprint(signatureRequest)
                .enqueue(NetworkAwareCallback(callback, kbRetrofitErrorHandler, this.eventBus))
    }

    /**
     * Returns the Retrofit Single with no scheduler transformer, unlike the Maybe-based services,
     * so the subscriber chooses threads; nothing is sent before subscription.
     */
    override fun observeCustomer(): io.reactivex.Single<PingResponse> = mAuthenticationAPI.pingSingle()

    /**
     * Fires a ping Call whose result never reaches any caller; PingCallback only logs the outcome.
     */
    override fun clearCache() {
        mAuthenticationAPI.pingCall().enqueue(UnauthenticatedCallback(PingCallback()))
    }

    /**
     * The two ping methods hit the same GET path, one as a Single for reactive callers and one as
     * a Call for enqueue.
     */
    interface AuthenticationApi {
        @retrofit2.http.POST("Authentication/RequestMobileAuthenticationCode")
        fun requestMobileAuthenticationCode(
                @retrofit2.http.Body request: MobileAccessCodeRequest
        ): retrofit2.Call<ErrorResponse>

        @retrofit2.http.POST("Authentication/Prepare")
        fun prepareAuthentication(@retrofit2.http.Body request: PrepareRequest): retrofit2.Call<NonceRequest>

        @retrofit2.http.POST("Authentication/Authenticate")
        fun authenticateWithCredentials(@retrofit2.http.Body credentialsAuthenticationRequest: LoginRequest): retrofit2.Call<AuthenticationStatus>

        @retrofit2.http.POST("Authentication/CompositeStatus")
        fun getCompositeStatus(@retrofit2.http.Body compositeStatusRequest: BsrResponse): retrofit2.Call<SettingsStatus>

        @retrofit2.http.POST("Authentication/PINAuthenticate")
        fun authenticateWithPin(
                @retrofit2.http.Body pinAuthenticationRequest: PinAuthenticateRequest
        ): retrofit2.Call<AuthenticationStatus>

        @retrofit2.http.POST("Authentication/FingerprintAuthenticate")
        fun authenticateWithFingerprint(@retrofit2.http.Body request: SignatureRequest): retrofit2.Call<AuthenticationStatus>

        @retrofit2.http.POST("Authentication/CodeAuthenticate")
        fun authenticateWithCode(@retrofit2.http.Body request: UserAuthenticationRequest): retrofit2.Call<SettingsBase>

        @retrofit2.http.GET("Authentication/Ping")
        fun pingSingle(): io.reactivex.Single<PingResponse>

        @retrofit2.http.GET("Authentication/Ping")
        fun pingCall(): retrofit2.Call<PingResponse>

    }

    /**
     * Logs a warning on failure and the reply's toString at debug level on success; a null reply
     * passes null to the logger.
     */
    private class PingCallback : SimpleCallback<PingResponse>() {

        override fun onFailure() {
            log.warn("ping call failed")
        }

        override fun onSuccess(response: PingResponse) {
            log.debug(response?.toString())
        }
    }

    companion object {
        /**
         * One SLF4J logger shared by every instance and used only by PingCallback.
         */
        private val log: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(AuthenticationService::class.java)
    }
}
