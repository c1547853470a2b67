/*
 * Adapts a Retrofit Callback to a NetworkStatusCallback and checks the response in order. A 503
 * posts ServiceUnavailableEvent and stops. A null body goes to handleUnsuccessfulNetworkStatus,
 * and a non-null result reaches onError. A body for which hasResponseError returns true reaches
 * onSuccess. Unlike AuthenticatedCallback, it never reads the authenticated flag, and a non-null
 * body that fails hasResponseError calls nothing.
 */
package app.network.errors

import errors.RetrofitErrorHandler
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus
import nz.co.sytevio.mobile.infrastructure.http.HttpStatusCode
import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class NetworkAwareCallback<X : ResponseBase, Y : NetworkStatus>(
    serviceCallback: NetworkStatusCallback<in X, in Y>,
    private val errorHandler: RetrofitErrorHandler,
    private val eventBus: EventBus
) : Callback<X> {
    private val serviceCallback: NetworkStatusCallback<X, Y>

    init {
        // The unchecked cast is sound because the callback only consumes X and Y.
        this.serviceCallback = serviceCallback as NetworkStatusCallback<X, Y>
    }

    override fun onResponse(call: Call<X>, response: Response<X>) {
        if (response.code() == HttpStatusCode.SERVICE_UNAVAILABLE.code) {
            val errorString = response.errorBody()?.string()
            LOG.debug("Service Unavailable, from unauthenticated " + response.raw()
                .request.url + ", with error " + errorString)
            eventBus.post(BaseService.ServiceUnavailableEvent(errorString))
            return
        } else if (response.body() == null) {
            LOG.debug(
                "response from unauthenticated {} is null with status code: {}",
                response.raw().request.url,
                response.code()
            )
            val networkStatus = errorHandler.handleUnsuccessfulNetworkStatus(
                response,
                serviceCallback
            )
            if (networkStatus != null) {
                serviceCallback.onError(networkStatus)
            }
        } else if (errorHandler.hasResponseError(response)) {
            // The branch above handled a null body, so !! holds here.
            serviceCallback.onSuccess(response.body()!!)
        }
    }

    override fun onFailure(call: Call<X>?, t: Throwable?) {
        LOG.error("retrofit error", t)
        // Transport errors are mapped by handleLoginFailure, not handleFailure, before they reach
        // onError.
        serviceCallback.onError(errorHandler.handleLoginFailure(call, t, serviceCallback))
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(NetworkAwareCallback::class.java)
    }
}
