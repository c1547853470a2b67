/*
 * Adapts a Retrofit Callback to a ServiceCallback. When errorHandler.hasResponseError returns
 * true, the body must carry authenticated == true to reach onSuccess. Otherwise errorHandler
 * builds the error model for onError. Transport failures end with handleFailure's result passed to
 * onError.
 */
package app.network.errors

import app.model2.ErrorDataModel
import errors.RetrofitErrorHandler
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.network.errors.BaseService.ExpiredSessionEvent

internal class AuthenticatedCallback<X : ResponseBase, Y : ErrorDataModel> internal constructor(
    private val eventBus: EventBus,
    private val errorHandler: RetrofitErrorHandler,
    serviceCallback: ServiceCallback<in X, in Y>
) : Callback<X> {
    private val serviceCallback: ServiceCallback<X, Y>

    init {
        // The unchecked cast is sound because ServiceCallback only takes X and Y as parameters, so
        // a callback that accepts their supertypes also accepts X and Y.
        this.serviceCallback = serviceCallback as ServiceCallback<X, Y>
    }

    override fun onResponse(call: Call<X>, response: Response<X>) {
        if (errorHandler.hasResponseError(response)) {
            handleAuthenticatedResponse(response)
        } else {
            val errorDataModel = errorHandler.handleUnsuccessfulResponse(response, serviceCallback)

            // A null model means the handler has nothing to report, and no callback runs.
            if (errorDataModel != null) {
                serviceCallback.onError(errorDataModel)
            }
        }
    }

    override fun onFailure(call: Call<X>?, t: Throwable?) {
        serviceCallback.onError(errorHandler.handleFailure(call, t, serviceCallback))
    }

    private fun handleAuthenticatedResponse(response: Response<X>) {
        val responseBase = response.body()
        // A null body and authenticated == false both take the else branch.
        if (responseBase?.authenticated == true) {
            serviceCallback.onSuccess(responseBase)
        } else {
            LOG.debug("response from {} is not authenticated: {}", response.raw().request.url, response.body())
            // Without a subscriber the event would reach no one, so the caller is failed through
            // onFailure(null, null) instead.
            if (eventBus.hasSubscriberForEvent(ExpiredSessionEvent::class.java)) {
                eventBus.post(ExpiredSessionEvent())
            } else {
                LOG.info("no subscriber for expired server session event")
                onFailure(null, null)
            }
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(AuthenticatedCallback::class.java)
    }
}
