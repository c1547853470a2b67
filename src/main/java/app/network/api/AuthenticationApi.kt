/*
 * Declares the login, device, security-code, Galtetor question and password operations, each
 * reporting through a callback. checkUsername alone uses NetworkStatusCallback, which is
 * contravariant in both the result and the NetworkStatus, so a callback typed on supertypes can be
 * passed.
 */
package app.network.api

import api.model.IdentifierResponse
import api.model.PasswordUpdateResponse as LoginResponse
import api.model.ResponseEnvelope
import api.model.SecurityQuestionsResponse
import api.model.ValidationResponse
import app.base3.GaltetorAnswer
import app.base3.GaltetorChallengeAnswerResponse
import app.base3.GaltetorChallengeResponse
import app.base3.GaltetorQuestionsResponse
import app.base3.PasswordUpdateResponse
import app.base3.PinVerificationResponse
import app.network.errors.NetworkStatusCallback
import app.network.errors.SimpleCallback
import galtetor.AuthSettingsResponse
import galtetor.CorrelatedResponse
import galtetor.DeviceVerificationResponse
import galtetor.GaltetorStatusResponse
import galtetor.RegisteredDeviceResponse
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

interface AuthenticationApi {

    /**
     * Takes the same nullable customer identifier, enabled flag and device id as
     * checkRegisteredDevice, plus a device name.
     */
    fun verifyDevice(customerIdentifier: String?, enabled: Boolean, deviceId: String, deviceName: String, callback: SimpleCallback<DeviceVerificationResponse>)

    fun getGaltetorQuestions(customerIdentifier: String, callback: SimpleCallback<GaltetorChallengeResponse>)

    fun getLoginStatus(callback: SimpleCallback<SecurityQuestionsResponse>)

    fun getAuthSettings(callback: SimpleCallback<AuthSettingsResponse>)

    fun changePassword(customerIdentifier: String, forceChange: Boolean, galtetorAnswer: GaltetorAnswer, callback: SimpleCallback<GaltetorChallengeAnswerResponse>)

    fun checkRegisteredDevice(customerIdentifier: String?, enabled: Boolean, deviceId: String, callback: SimpleCallback<RegisteredDeviceResponse>)

    /**
     * The callback is typed Void?, so a successful logout can only deliver null; only completion
     * or failure carries meaning.
     */
    fun logout(callback: SimpleCallback<Void?>)

    /**
     * LoginResponse is an import alias of api.model.PasswordUpdateResponse. That is a different
     * type from the app.base3.PasswordUpdateResponse that updatePassword reports.
     */
    fun login(username: String, password: String, rememberDevice: Boolean, callback: SimpleCallback<LoginResponse>)

    fun checkUsername(username: String?, callback: NetworkStatusCallback<in IdentifierResponse, in NetworkStatus>)

    fun registerDevice(customerIdentifier: String, device: String, appVersion: String, pushToken: String, callback: SimpleCallback<ValidationResponse>)

    /**
     * Has exactly the same parameters and result type as resendSecurityCode, so swapping the two
     * calls still compiles.
     */
    fun confirmSecurityCode(rememberDevice: Boolean, securityCode: String, callback: SimpleCallback<ResponseEnvelope>)

    /**
     * Starts from the customer identifier and reports a GaltetorQuestionsResponse. The confirm and
     * resend calls take the code itself instead.
     */
    fun requestSecurityCode(customerIdentifier: String, rememberDevice: Boolean, callback: SimpleCallback<GaltetorQuestionsResponse>)

    fun resendSecurityCode(rememberDevice: Boolean, securityCode: String, callback: SimpleCallback<ResponseEnvelope>)

    fun getCustomerLogin(customerIdentifier: String, callback: SimpleCallback<PinVerificationResponse>)

    /**
     * correlationId may be null, and the answers are passed as an array of GaltetorQuestion.
     */
    fun saveGaltetorAnswers(correlationId: String?, questions: Array<GaltetorQuestion>, sticky: Boolean, callback: SimpleCallback<CorrelatedResponse>)

    fun getGaltetorStatus(customerIdentifier: String, callback: SimpleCallback<GaltetorStatusResponse>)

    /**
     * customerIdentifier may be null here, unlike in getCustomerLogin and getGaltetorStatus.
     */
    fun updatePassword(customerIdentifier: String?, currentPassword: String, newPassword: String, logoutOthers: Boolean, callback: SimpleCallback<PasswordUpdateResponse>)
}
