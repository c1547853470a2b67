/*
 * Turns each AuthenticationApi call into one request on a Security endpoint and hands the reply to
 * the caller's callback. Each method builds its request object in place, usually filling device
 * from createRequestParams and appVersion from deviceId, both inherited from BaseService. It then
 * enqueues the Retrofit call, so the request runs asynchronously and the method returns before any
 * reply. The class keeps no state beyond the injected api, the error handler and the inherited
 * event bus and client provider. It enforces no order of calls, so any sequence, such as fetching
 * a challenge before answering it, is left to callers.
 */
package app.remote2

import api.model.ActivationStatus
import api.model.IdentifierResponse
import api.model.NotificationInfo
import api.model.PasswordResetRequest
import api.model.PasswordUpdateResponse
import api.model.PinSetRequest
import api.model.ResponseEnvelope
import api.model.SecurityQuestionsResponse
import api.model.ValidationResponse
import app.base3.BsrModel
import app.base3.GaltetorAnswer
import app.base3.GaltetorChallengeAnswerRequest
import app.base3.GaltetorChallengeAnswerResponse
import app.base3.GaltetorChallengeResponse
import app.base3.GaltetorQuestionsRequest
import app.base3.GaltetorQuestionsResponse
import app.base3.PinVerificationResponse
import app.base3.UpdatePasswordRequest
import app.base3.PasswordUpdateResponse as UpdatePasswordResponse
import app.base3.VerifyPinRequest
import app.device.ClientProvider
import app.network.api.AuthenticationApi
import app.network.errors.BaseService
import app.network.errors.NetworkAwareCallback
import app.network.errors.NetworkStatusCallback
import app.network.errors.SimpleCallback
import errors.RetrofitErrorHandler
import retrofit2.Call
import galtetor.CorrelatedResponse
import galtetor.DisableFingerprintLoginRequest
import galtetor.RegisteredDeviceResponse as DisableFingerprintLoginResponse
import galtetor.EnableFingerprintLoginRequest
import galtetor.DeviceVerificationResponse as EnableFingerprintLoginResponse
import galtetor.GaltetorQuestionsPayload
import galtetor.AuthSettingsResponse as PasswordPolicyResponse
import galtetor.UnregisterRequest
import galtetor.GaltetorStatusResponse as UnregisterResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion
import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus
import org.greenrobot.eventbus.EventBus

/**
 * Implements AuthenticationApi over the Security endpoints. Most methods wrap the reply in
 * UnauthenticatedCallback. checkUsername instead uses NetworkAwareCallback with errorHandler and
 * eventBus, and getGaltetorStatus and logout use UnauthenticatedPassThroughCallback.
 */
class SecurityRepository(
    eventBus: EventBus,
    private val securityApi: SecurityApi,
    private val errorHandler: RetrofitErrorHandler,
    deviceProperties: ClientProvider
): BaseService(eventBus, deviceProperties), AuthenticationApi {

    interface SecurityApi {

        /**
         * The fingerprint login replies are imported under aliases, so the response type names in
         * these Call signatures differ from their declared names.
         */
        @POST("Security/EnableFingerprintLogin")
        fun enableFingerprintLogin(@Body request: EnableFingerprintLoginRequest): Call<EnableFingerprintLoginResponse>

        @POST("Security/GetChallenge")
        fun getChallenge(@Body baseSecurityRequest: ClientInfo): Call<GaltetorChallengeResponse>

        @POST("Security/RespondToChallenge")
        fun respondToChallenge(@Body answerRequest: GaltetorChallengeAnswerRequest): Call<GaltetorChallengeAnswerResponse>

        @POST("Security/DisableFingerprintLogin")
        fun disableFingerprintLogin(@Body request: DisableFingerprintLoginRequest): Call<DisableFingerprintLoginResponse>

        @POST("Security/ResetPassword")
        fun resetPassword(@Body request: PasswordResetRequest): Call<PasswordUpdateResponse>

        @POST("Security/NewIdentification")
        fun newIdentification(@Body identificationRequest: NotificationInfo): Call<IdentifierResponse>

        @POST("Security/PinSet")
        fun setPin(@Body setPinRequest : PinSetRequest): Call<ValidationResponse>

        @POST("Security/EnablePINUse")
        fun enablePinUse(@Body request: ActivationStatus): Call<ResponseEnvelope>

        @POST("Security/EnableBackgroundEventLogout")
        fun enableBackgroundEventLogout(@Body request: ActivationStatus): Call<ResponseEnvelope>

        @POST("Security/GetGalteTorQuestions")
        fun getGalteTorQuestions(@Body request: GaltetorQuestionsRequest): Call<GaltetorQuestionsResponse>

        @GET("Security/GetSuggestedGalteTorQuestions")
        fun getSuggestedGalteTorQuestions(): Call<SecurityQuestionsResponse>

        @GET("Security/GetPasswordPolicy")
        fun getPasswordPolicy(): Call<PasswordPolicyResponse>

        @POST("Security/VerifyPIN")
        fun verifyPin(@Body validatePinRequest: VerifyPinRequest): Call<PinVerificationResponse>

        @POST("Security/UpdateGalteTorQuestions")
        fun updateGalteTorQuestions(@Body request: GaltetorQuestionsPayload): Call<CorrelatedResponse>

        @POST("Security/UpdatePassword")
        fun updatePassword(@Body request: UpdatePasswordRequest): Call<UpdatePasswordResponse>

        @POST("Security/Unregister")
        fun unregister(@Body request: ClientInfo): Call<UnregisterResponse>

        @GET("Security/Deauthenticate")
        fun deauthenticate(): Call<Void>
    }

    /**
     * Sends the correlation id and the new password to Security/ResetPassword, copying the
     * caller's sticky flag through unchanged.
     */
    override fun login(correlationId: String, newPassword: String, sticky: Boolean, serviceCallback: SimpleCallback<PasswordUpdateResponse>) {
        securityApi.resetPassword(PasswordResetRequest().apply {
            this.correlationId = correlationId
            this.newPassword = newPassword
            this.sticky = sticky
        }).enqueue(UnauthenticatedCallback(serviceCallback))
    }

    override fun checkUsername(username: String?, callback:
    NetworkStatusCallback<in IdentifierResponse,
            in NetworkStatus>,
    ) {
        // Here device is built from the username, while the other methods pass a uuid to
        // createRequestParams.
        securityApi.newIdentification(NotificationInfo().apply {
            appVersion = this@SecurityRepository.deviceId
            device = createRequestParams(username)
        }).enqueue(NetworkAwareCallback(callback, errorHandler, eventBus))
    }

    override fun registerDevice(pin: String, uuid: String, pinSecret: String, correlationId: String, callback: SimpleCallback<ValidationResponse>) {
        // Both pin and confirmationPin take the same argument, so the request always carries
        // matching values and this method makes no comparison of its own; pinSecret goes out as
        // pinHash.
        securityApi.setPin(PinSetRequest().apply {
            this.pin = pin
            this.confirmationPin = pin
            this.correlationId = correlationId
            this.pinHash = pinSecret
            device = this@SecurityRepository.createRequestParams(uuid)
        }).enqueue(UnauthenticatedCallback(callback))
    }

    override fun confirmSecurityCode(sticky: Boolean, uuid: String, callback: SimpleCallback<ResponseEnvelope>) {
        // Posts to Security/EnablePINUse with value set from the sticky argument, so sticky
        // decides the flag the server receives.
        securityApi.enablePinUse(ActivationStatus().apply {
            device = this@SecurityRepository.createRequestParams(uuid)
            appVersion = this@SecurityRepository.deviceId
            value = sticky
        }).enqueue(UnauthenticatedCallback(callback))
    }

    override fun resendSecurityCode( sticky: Boolean, uuid: String, callback: SimpleCallback<ResponseEnvelope> ) {
        // Builds the same ActivationStatus body as confirmSecurityCode but sends it to
        // Security/EnableBackgroundEventLogout.
        securityApi.enableBackgroundEventLogout(ActivationStatus().apply {
            device = this@SecurityRepository.createRequestParams(uuid)
            appVersion = this@SecurityRepository.deviceId
            value = sticky
        }).enqueue(UnauthenticatedCallback(callback))
    }

    override fun getCustomerLogin(pin: String, callback: SimpleCallback<PinVerificationResponse>) {
        // Only the pin is set on this request; no device, appVersion or correlation id is added
        // here.
        securityApi.verifyPin(VerifyPinRequest().apply {
            this.pin = pin
        }).enqueue(UnauthenticatedCallback(callback))
    }

    override fun getGaltetorQuestions(uuid: String, callback: SimpleCallback<GaltetorChallengeResponse>) {
        // Asks Security/GetChallenge for a challenge for this device; changePassword is the method
        // that posts an answer to Security/RespondToChallenge.
        val request = BsrModel().apply {
            appVersion = this@SecurityRepository.deviceId
            device = createRequestParams(uuid)
        }
        securityApi.getChallenge(request).enqueue(UnauthenticatedCallback(callback))
    }

    override fun changePassword(uuid: String, sticky: Boolean, answer: GaltetorAnswer, callback: SimpleCallback<GaltetorChallengeAnswerResponse>) {
        // disableAutoChallenge is always true whatever the caller does, and the answer leaves only
        // as the value of answer.hashAnswer(); sticky, device and appVersion are set as in the
        // other device requests.
        val answerRequest = GaltetorChallengeAnswerRequest(
            hash = answer.hashAnswer(),
            disableAutoChallenge = true,
            sticky = sticky,
            device = this@SecurityRepository.createRequestParams(uuid),
            appVersion = this@SecurityRepository.deviceId
        )
        securityApi.respondToChallenge(answerRequest).enqueue(UnauthenticatedCallback(callback))
    }

    override fun checkRegisteredDevice(correlationId: String?, sticky: Boolean, uuid: String, callback: SimpleCallback<DisableFingerprintLoginResponse>) {
        // Posts to Security/DisableFingerprintLogin; a null correlationId is copied into the
        // request as it is.
        val request = DisableFingerprintLoginRequest().apply {
            device = this@SecurityRepository.createRequestParams(uuid)
            appVersion = this@SecurityRepository.deviceId
            this.correlationId = correlationId
            this.sticky = sticky
        }
        securityApi.disableFingerprintLogin(request).enqueue(UnauthenticatedCallback(callback))
    }

    override fun verifyDevice(correlationId: String?, sticky: Boolean, publicKeyB64: String, uuid: String, callback: SimpleCallback<EnableFingerprintLoginResponse>) {
        // Posts to Security/EnableFingerprintLogin with publicKeyB64 passed through as given, so
        // any Base64 encoding of the key has to be done before this call.
        val request = EnableFingerprintLoginRequest().apply {
            device = this@SecurityRepository.createRequestParams(uuid)
            appVersion = this@SecurityRepository.deviceId
            this.publicKeyB64 = publicKeyB64
            this.correlationId = correlationId
            this.sticky = sticky
        }
        securityApi.enableFingerprintLogin(request).enqueue(UnauthenticatedCallback(callback))
    }

    override fun requestSecurityCode(correlationId: String, sticky: Boolean, serviceCallback: SimpleCallback<GaltetorQuestionsResponse>) {
        securityApi.getGalteTorQuestions(GaltetorQuestionsRequest(correlationId = correlationId,sticky = true)).enqueue(UnauthenticatedCallback(serviceCallback))
    }

    override fun saveGaltetorAnswers(correlationId: String?, questions: Array<GaltetorQuestion>, sticky: Boolean, callback: SimpleCallback<CorrelatedResponse>) {
        // The questions array is sent as given, so its order and contents are whatever the caller
        // built.
        securityApi.updateGalteTorQuestions(GaltetorQuestionsPayload(correlationId = correlationId, questions = questions,sticky = true)).enqueue(UnauthenticatedCallback(callback))
    }

    override fun getGaltetorStatus(uuid: String, callback: SimpleCallback<UnregisterResponse>) {
        // Posts an UnregisterRequest that carries only device and appVersion to
        // Security/Unregister.
        securityApi.unregister(UnregisterRequest().apply {
            device = createRequestParams(uuid)
            appVersion = this@SecurityRepository.deviceId
        }).enqueue(UnauthenticatedPassThroughCallback(callback))
    }

    override fun updatePassword(correlationId: String?, currentPassword: String, newPassword: String, sticky: Boolean, serviceCallback: SimpleCallback<UpdatePasswordResponse>) {
        // currentPassword goes out as oldPassword and newPassword goes out unchanged; nothing here
        // compares or checks them.
        securityApi.updatePassword(UpdatePasswordRequest().apply {
            this.correlationId = correlationId
            oldPassword = currentPassword
            this.newPassword = newPassword
            this.sticky = sticky
        }).enqueue(UnauthenticatedCallback(serviceCallback))
    }

    /**
     * Fetches the suggested galtetor questions.
     */
    override fun getLoginStatus(callback: SimpleCallback<SecurityQuestionsResponse>) {
        securityApi.getSuggestedGalteTorQuestions().enqueue(UnauthenticatedCallback(callback))
    }

    override fun getAuthSettings(serviceCallback: SimpleCallback<PasswordPolicyResponse>) {
        // Sends a GET to Security/GetPasswordPolicy; the reply type is imported under the alias
        // PasswordPolicyResponse.
        securityApi.getPasswordPolicy().enqueue(UnauthenticatedCallback(serviceCallback))
    }

    override fun logout(authentication: SimpleCallback<Void?>) {
        // Sends a GET to Security/Deauthenticate. Because the Call type is Void, a successful
        // reply gives the callback a null body, so it only learns whether the request succeeded.
        securityApi.deauthenticate().enqueue(UnauthenticatedPassThroughCallback(authentication))
    }
}
