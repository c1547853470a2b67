/*
 * Runs two security-service requests that each need the device UUID first: the UUID is requested
 * from UuidStore, and the API is called with it only inside the onUuid callback. A missing UUID, a
 * UUID error and an API failure all end in the same callback.onFailure, so callers cannot tell
 * them apart. Responses are forwarded without checking any success flag, and the class keeps no
 * state of its own.
 */
package app.data

import app.network.api.AuthenticationApi
import app.base3.GaltetorAnswer
import app.base3.GaltetorChallengeAnswerResponse
import app.base3.GaltetorChallengeResponse
import app.device.UuidStore
import app.network.errors.SimpleCallback
import app.banking.repository.LoanApi
import app.banking.repository.ResultCallback

class GaltetorRegistrationRepository(mSecurityService: AuthenticationApi, mDeviceUuidProvider: UuidStore) : LoanApi {
    private val securityService = mSecurityService
    private val deviceUuidProvider = mDeviceUuidProvider

    override fun getLoanOptions(callback: ResultCallback<GaltetorChallengeResponse>) {
        deviceUuidProvider.requestUuid(object : UuidStore.UuidCallback {
            override fun onUuid(uuid: String) {
                // Runs only after UuidStore supplies a UUID; nothing is sent to the API before
                // then.
                securityService.getGaltetorQuestions(uuid, object : SimpleCallback<GaltetorChallengeResponse>() {
                    override fun onSuccess(response: GaltetorChallengeResponse) {
                        // A null response is still passed on as success, unlike
                        // GaltetorQuestionRepository.
                        callback.onSuccess(response)
                    }

                    override fun onFailure() {
                        callback.onFailure()
                    }
                })
            }

            override fun onMissingUuid() {
                // Reports the failure to the ResultCallback.
                callback.onFailure()
            }

            override fun onError() {
                callback.onFailure()
            }
        })
    }

    override fun submitLoanApplication(galtetorAnswer: GaltetorAnswer, sticky: Boolean, callback: ResultCallback<GaltetorChallengeAnswerResponse>) {
        deviceUuidProvider.requestUuid(object : UuidStore.UuidCallback {
            override fun onUuid(uuid: String) {
                // changePassword receives the UUID, the sticky flag and the answer, and its
                // response goes to the caller with no check of its contents.
                securityService.changePassword(uuid, sticky, galtetorAnswer, object : SimpleCallback<GaltetorChallengeAnswerResponse>() {
                    override fun onSuccess(changePasswordResponse: GaltetorChallengeAnswerResponse) {
                        callback.onSuccess(changePasswordResponse)
                    }

                    override fun onFailure() {
                        callback.onFailure()
                    }
                })
            }

            override fun onMissingUuid() {
                callback.onFailure()
            }

            override fun onError() {
                callback.onFailure()
            }
        })
    }

    /**
     * Nothing to clear, as both fields are fixed services and no results are kept.
     */
    override fun clear() {
        //do nothing
    }
}
