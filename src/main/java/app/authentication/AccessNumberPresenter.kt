/*
 * Handles two device flows and reports every outcome on the EventBus. Device verification goes
 * onSignatureReady, then a UUID lookup, then requestNonce with a network check, then submitPin,
 * which signs the UUID plus nonce and calls verifyDevice. Each step runs inside the previous
 * step's callback, so the steps happen in that order with no shared fields between them.
 * saveCredentials submits the username and password against the UUID and may reset device settings
 * or keep the password, depending on the returned status. The two CMS getters just return content
 * singles for fixed keys.
 */
package app.authentication

import app.banking.repository.CmsContentRepository
import app.banking.repository.PaymentView
import app.contract.IndexHolder as AccessNumberEvent
import app.contract.AuthenticationResultEvent as SaveCredentialsEvent
import app.contract.SigningKeyProvider
import app.device.UuidStore
import app.network2.ErrorCodeCallback
import app.payments.contract.TransferView
import app.support.KeyResolver
import app.support.KeystoreSigner
import app.support.UuidErrorCallbacks
import app.support.ValueHolder
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus
import java.security.Signature

class AccessNumberPresenter(
    private val authenticationRepository: PaymentView,
    private val eventBus: org.greenrobot.eventbus.EventBus,
    private val deviceSettingsProvider: DeviceSettingsProvider,
    private val temporaryPasswordHolder: ValueHolder,
    private val deviceUuidProvider: UuidStore,
    private val cmsContentRepository: CmsContentRepository,
    private val kbKeyPairGenerator: KeystoreSigner,
    private val pinHash: KeyResolver,
    private val clientSession: TransferView
) : SigningKeyProvider {

    // 1. get a nonce for the device UUID
    // 2. sign UUID + nonce with the signing key
    // 3. submit the UUID and the signature
    override fun onSignatureReady(signature: Signature) {
        // The signature from the caller is carried through the UUID, nonce and submit callbacks
        // until submitPin uses it.
        deviceUuidProvider.requestUuid(object : UuidErrorCallbacks() {
            override fun onUuid(uuid: String) {
                requestNonce(uuid, signature)
            }
        })
    }

    /**
     * Returns the repository single for the key "AccessNumberInfoTitle" unchanged, with no mapping
     * or caching here.
     */
    override fun getSignatureObservable(): io.reactivex.Single<String> =
        cmsContentRepository.getCmsContent("AccessNumberInfoTitle")

    override fun getKeyObservable(): io.reactivex.Single<String> {
        return cmsContentRepository.getCmsContent("AccessNumberInfoMessage")
    }

    /**
     * The pin parameter receives the device UUID from onSignatureReady and is later both signed
     * and sent as the identifier.
     */
    private fun requestNonce(pin: String, signature: Signature) {
        authenticationRepository.checkNetwork(pin, object : PaymentView.NetworkStatusListener {
            override fun onStatus(networkStatus: NetworkStatus) {
                // Only NO_INTERNET yields 18; every other network status is reported as 4, so
                // callers can't tell those statuses apart.
                if (networkStatus == NetworkStatus.NO_INTERNET) {
                    eventBus.post(AccessNumberEvent(18))
                } else {
                    eventBus.post(AccessNumberEvent(4))
                }
            }

            // A nonce from the repository continues the flow; without this callback submitPin is
            // never reached.
            override fun onMessage(nonce: String) {
                submitPin(pin, signature, nonce)
            }

            // onDone posts 3 on its own; this presenter does not order it against onStatus or
            // onMessage.
            override fun onDone() {
                eventBus.post(AccessNumberEvent(3))
            }
        })
    }

    private fun submitPin(
        pin: String,
        signature: Signature,
        nonce: String
    ) {
        try {
            // The signed text is the plain concatenation pin + nonce; for example, pin "abc" and
            // nonce "n1" give "abcn1".
            val signedPin = kbKeyPairGenerator.signAndEncode(signature, pin + nonce)
            authenticationRepository.verifyDevice(
                pin,
                signedPin,
                object : ErrorCodeCallback<Int> {
                    override fun onSuccess(result: Int) {
                        // Success results and error codes both become the same AccessNumberEvent,
                        // so subscribers tell them apart only by the number.
                        handleStatus(result.toInt())
                    }

                    override fun onError(errorCode: Int) {
                        handleStatus(errorCode)
                    }

                    private fun handleStatus(status: Int) {
                        eventBus.post(AccessNumberEvent(status))
                    }
                })
        } catch (e: Exception) {
            // Any exception thrown while signing or starting verifyDevice is reported as status 4,
            // the same value a non-NO_INTERNET network status gives.
            eventBus.post(AccessNumberEvent(4))
        }

    }

    override fun saveCredentials(username: String, password: String, remember: Boolean) {
        // The guest flag is set from remember before the UUID is requested.
        deviceUuidProvider.setGuest(remember)
        deviceUuidProvider.requestUuid(object : UuidErrorCallbacks() {
            override fun onUuid(uuid: String) {
                authenticationRepository.submitTransfer(
                    uuid,
                    username,
                    password,
                    object : ErrorCodeCallback<Int> {
                        override fun onSuccess(result: Int) {
                            handleStatus(result.toInt())
                        }

                        override fun onError(errorCode: Int) {
                            // Error codes are posted directly, without the reset or password
                            // handling that successful statuses get.
                            eventBus.post(SaveCredentialsEvent(errorCode))
                        }

                        private fun handleStatus(status: Int) {
                            when (status) {
                                // Device settings are reset only when status 8 comes back and
                                // remember is false.
                                8 -> if (!remember) deviceSettingsProvider.reset()
                                // For statuses 12, 14 or 15, the submitted password is kept in
                                // temporaryPasswordHolder before the event is posted.
                                12, 14, 15 -> temporaryPasswordHolder.setValue(
                                    password
                                )
                            }
                            eventBus.post(SaveCredentialsEvent(status))
                        }
                    })
            }
        })
    }
}
