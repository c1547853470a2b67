/*
 * Builds DeviceInfo request parameters from the ClientProvider and offers two Retrofit callbacks
 * that report to a SimpleCallback. Both callbacks handle an HTTP 503 only by posting
 * ServiceUnavailableEvent on the event bus, without calling the SimpleCallback. Both turn a null
 * body or a transport error into onFailure. UnauthenticatedCallback also requires a ResponseBase
 * body with authenticated == true; otherwise it posts ExpiredSessionEvent when something
 * subscribes to it. The callbacks post plain events, whereas postEvent posts sticky ones.
 */
package app.network.errors

import api.model.DeviceInfo
import app.device.ClientProvider
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.http.HttpStatusCode
import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseService(
    private val mEventBus: EventBus,
    private val mDeviceProperties: ClientProvider
) {
    // Reusable request params
    protected fun createRequestParams(uuid: String?): DeviceInfo {
        val deviceInfo = DeviceInfo()
        deviceInfo.uuid = uuid
        deviceInfo.deviceId = mDeviceProperties.getDeviceId()
        deviceInfo.model = mDeviceProperties.getModel()
        deviceInfo.platform = mDeviceProperties.getPlatform()
        deviceInfo.version = mDeviceProperties.getVersion()
        // UUIDs starting with GUEST get an empty push id. For example, "GUEST-abc" sends "", and
        // a null or other UUID sends the device's push id.
        deviceInfo.pushId =
            if (uuid != null && uuid.startsWith(
                    GUEST
                )
            ) "" else mDeviceProperties.getPushId()
        deviceInfo.hasAccessoryApp = mDeviceProperties.getHasAccessory()
        deviceInfo.hasAccessoryDevice = mDeviceProperties.getHasAccessory()
        return deviceInfo
    }

    /**
     * Reads getDeviceIdentifier on every access, which is a different call from the getDeviceId
     * value placed in createRequestParams.
     */
    protected val deviceId: String
        get() = mDeviceProperties.getDeviceIdentifier()

    protected val eventBus: EventBus
        get() = mEventBus

    protected fun postEvent(event: Any) {
        // EventBus keeps a sticky event and delivers it again to subscribers that register later,
        // until it is removed.
        mEventBus.postSticky(event)
    }

    /**
     * Passes any non-null body to onSuccess without inspecting it, so the body type need not be a
     * ResponseBase.
     */
    protected inner class UnauthenticatedPassThroughCallback<T>(private val callback: SimpleCallback<T>) :
        Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.code() == HttpStatusCode.SERVICE_UNAVAILABLE.code) {
                // string() reads and consumes the error body, so it is read only once here; the
                // result is null when there is no error body.
                val errorString = response.errorBody()?.string()
                LOG.debug("Service Unavailable, from unauthenticated " + response.raw()
                    .request.url + ", with error " + errorString)
                eventBus.post(ServiceUnavailableEvent(errorString))
                return
            }

            // Retrofit gives a null body for non-2xx responses, so any error status other than 503
            // ends in onFailure.
            val body: T? = response.body()
            if (body == null) {
                LOG.debug(
                    "response from unauthenticated {} is null with status code: {}", response.raw()
                        .request.url, response.code()
                )
                callback.onFailure()
                return
            }
            callback.onSuccess(body)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            LOG.error("retrofit error", t)
            callback.onFailure()
        }
    }

    protected inner class UnauthenticatedCallback<T>(private val callback: SimpleCallback<T>) :
        Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.code() == HttpStatusCode.SERVICE_UNAVAILABLE.code) {
                val errorString = response.errorBody()?.string()
                LOG.debug("Service Unavailable, from unauthenticated " + response.raw()
                    .request.url + ", with error " + errorString)
                eventBus.post(ServiceUnavailableEvent(errorString))
                return
            }

            val res: T? = response.body()
            if (res == null) {
                LOG.debug(
                    "response from {} is null with status code: {}", response.raw()
                        .request.url, response.code()
                )
                callback.onFailure()
                return
            }

            // A non-ResponseBase body is only logged; neither onSuccess nor onFailure runs.
            if (res !is ResponseBase) {
                LOG.warn("type {} does not inherit from BaseResponse", res)
                return
            }

            val responseBase: ResponseBase = res

            if (responseBase.authenticated) {
                callback.onSuccess(res)

            } else {
                LOG.debug(
                    "response from {} is not authenticated: {}", response.raw().request
                        .url, responseBase
                )
                // Follows the same expired-session rule as AuthenticatedCallback: post the event
                // if something subscribes, otherwise fail the caller.
                if (eventBus.hasSubscriberForEvent(ExpiredSessionEvent::class.java)) {
                    eventBus.post(ExpiredSessionEvent())
                } else {
                    LOG.info("no subscriber for expired server session event")
                    callback.onFailure()
                }
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            LOG.error("retrofit error", t)
            callback.onFailure()
        }
    }

    /**
     * Carries no data; subscribers learn only that a response reported authenticated == false.
     */
    class ExpiredSessionEvent()

    /**
     * errorString is null when the 503 response carried no error body.
     */
    data class ServiceUnavailableEvent(val errorString: String? = null)

    companion object {
        private val LOG = LoggerFactory.getLogger(BaseService::class.java)

        protected val GUEST: String = "GUEST-"
    }
}
