/*
 * Logs out and deregisters the device behind the PromptController interface: addListener logs out,
 * removeListener fully deregisters and setEnabled resets local settings. Remote logout, UUID
 * lookup and Galtetor status calls are callback-driven. In addListener and removeListener every
 * outcome ends in finishSession, and failures switch to the "app only" analytics labels.
 */
package app.session2

import actioncards.ActionCardsSessionApi
import app.device.UuidStore
import app.network.api.AuthenticationApi
import app.network.errors.SimpleCallback
import app.payments.contract.PromptController
import app.support.AppInfo
import errors.SessionController
import galtetor.GaltetorStatusResponse as GaltetorStatus
import org.slf4j.LoggerFactory
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import app.services.MessageSender

class DeregistrationManager(
    private val securityService: AuthenticationApi,
    private val deviceUuidProvider: UuidStore,
    private val deviceSettingsProvider: DeviceSettingsProvider,
    private val okHttpClientHandler: SessionController,
    private val analyticsTracker: AnalyticsTracker,
    private val airshipWrapper: AppInfo,
    private val wearableHelper: MessageSender,
    private val atomicHelper: ActionCardsSessionApi,
) : PromptController {

    /**
     * Guests skip the server logout. A failed logout still finishes the session locally, but under
     * the "end app" label.
     */
    override fun addListener(listener: PromptController.PromptListener?) {
        if (deviceUuidProvider.isGuest) {
            finishSession("end", "End Session", listener)
        } else {
            securityService.logout(object : SimpleCallback<Void?>() {
                public override fun onSuccess(data: Void?) {
                    finishSession("end", "End Session", listener)
                }

                public override fun onFailure() {
                    logger.error("Error while making deauthenticate call")
                    finishSession("end app", "End Session App Only", listener)
                }
            })
        }
    }

    /**
     * The HTTP session is ended only when clearDevice is true; settings and the user id are
     * cleared either way.
     */
    override fun setEnabled(clearDevice: Boolean) {
        deviceSettingsProvider.reset()
        airshipWrapper.setUserId(null)
        if (clearDevice) {
            okHttpClientHandler.endSession()
        }
    }

    override fun removeListener(listener: PromptController.PromptListener) {
        // Analytics, settings reset, the wearable message and the user id reset all run before the
        // UUID is known, so they happen even if later calls fail.
        analyticsTracker.trackEvent("Settings", "Unregister", "Unregistered", 1)
        deviceSettingsProvider.reset()
        sendWearableUnregister()
        airshipWrapper.setUserId(null)
        // A missing UUID or a lookup error still finishes the session with the "Unregister App
        // Only" label; only a found UUID reaches the server.
        deviceUuidProvider.requestUuid(object : UuidStore.UuidCallback {
            public override fun onMissingUuid() {
                logger.info("Performing local deregistration because unexpectedly have no UUID")
                finishSession("unregister app", "Unregister App Only", listener)
            }

            public override fun onError() {
                logger.info("Performing local deregistration because error getting UUID")
                finishSession("unregister app", "Unregister App Only", listener)
            }

            public override fun onUuid(uuid: String) {
                deregisterDevice(uuid, listener)
            }
        })
    }

    /**
     * Unlike removeListener, a missing UUID or a lookup error here only logs, so finishSession is
     * not called and the listener is not notified.
     */
    fun unregisterLocally(listener: PromptController.PromptListener?) {
        analyticsTracker.trackEvent("Settings", "Unregister", "Unregistered", 1)
        deviceUuidProvider.requestUuid(object : UuidStore.UuidCallback {
            public override fun onMissingUuid() {
                logger.info("Performing local deregistration because unexpectedly have no UUID")
            }

            public override fun onError() {
                logger.info("Performing local deregistration because error getting UUID")
            }

            public override fun onUuid(uuid: String) {
                deregisterDevice(uuid, listener)
            }
        })
    }

    private fun finishSession(action: String, label: String, listener: PromptController.PromptListener?) {
        // On the guest path no listener is notified and no session event is tracked;
        // unregisterLocally gets a null listener, and the guest flag is cleared after it returns.
        if (deviceUuidProvider.isGuest) {
            unregisterLocally(null)
            deviceUuidProvider.isGuest = false
        } else {
            // Non-guest order: end the action-cards session, end the HTTP session, record
            // analytics, then notify the listener.
            atomicHelper.endSession()
            resetHttpClient()
            trackSessionEvent(action, label)
            listener?.onTriggered()
        }
    }

    private fun deregisterDevice(uuid: String, listener: PromptController.PromptListener?) {
        // The status response is not read; success only selects the "Deregister" label, and
        // failure falls back to "Unregister App Only".
        securityService.getGaltetorStatus(uuid, object : SimpleCallback<GaltetorStatus>() {
            public override fun onSuccess(result: GaltetorStatus) {
                finishSession("unregister", "Deregister", listener)
            }

            public override fun onFailure() {
                logger.info("Performing local deregistration because error making service call")
                finishSession("unregister app", "Unregister App Only", listener)
            }
        })
    }

    private fun resetHttpClient() {
        okHttpClientHandler.isSessionActive()
        okHttpClientHandler.endSession()
    }

    /**
     * Every session event uses category "session" and value 1, with pairs such as "end"/"End
     * Session".
     */
    private fun trackSessionEvent(action: String, label: String) {
        analyticsTracker.trackEvent("session", action, label, 1)
    }

    /**
     * UnregisterCallback only logs the result, so a failed send does not change the deregistration
     * flow.
     */
    private fun sendWearableUnregister() {
        wearableHelper.sendMessage("/unregister", UnregisterCallback())
    }

    internal class UnregisterCallback : MessageSender.SendCallback {
        override fun onSuccess() {
            logger.debug("Unregister message sent")
        }

        override fun onFailure() {
            logger.debug("Unregister message failed")
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(DeregistrationManager::class.java)
    }
}
