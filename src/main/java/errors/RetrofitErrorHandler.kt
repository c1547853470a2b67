/*
 * Turns failed or unsuccessful Retrofit results into error models or network statuses, using the
 * mapper extensions on Context. Both response handlers key off hasResponseError, which reports the
 * body's success flag. Only the Default callback types get a mapped result: for other callback
 * types the error-state handlers throw, and the status handler returns null.
 */
package errors

import android.content.Context
import app.network.errors.DefaultNetworkCallback
import app.network.errors.DefaultServiceCallback
import app.network.errors.NetworkStatusCallback
import app.network.errors.ServiceCallback
import retrofit2.Call
import retrofit2.Response
import app.model2.ErrorDataModel as ErrorModel
import network.NetworkConnectivity
import network.NetworkErrorMapper.buildErrorState
import network.NetworkErrorMapper.getNetworkStatus
import network.ResponseErrorMapper.buildErrorState
import network.ResponseErrorMapper.getNetworkStatus
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

class RetrofitErrorHandler(private val context: Context) {

    /**
     * Builds the error from current connectivity alone, not from the throwable.
     */
    fun <X : ResponseBase, Y : ErrorModel> handleFailure(
        call: Call<X>?,
        t: Throwable?,
        serviceCallback: ServiceCallback<in X, in Y>
    ): Y {
        return when (serviceCallback) {
            is DefaultServiceCallback -> context.buildErrorState(
                NetworkConnectivity.isConnected(context)
            ) as Y
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun <X : ResponseBase, Y : ErrorModel> handleUnsuccessfulResponse(
        response: Response<X>,
        serviceCallback: ServiceCallback<in X, in Y>
    ): Y? {
        val hasErrorResponse = hasResponseError(response)
        // An error state is built only when hasResponseError is false. HTTP 200 with success true
        // returns null, while success false or a non-2xx code maps the body, which Retrofit leaves
        // null for non-2xx responses.
        return if (hasErrorResponse.not()) when (serviceCallback) {
            is DefaultServiceCallback -> context.buildErrorState(
                response.body()
            ) as Y
            else -> throw NoWhenBranchMatchedException()
        } else null
    }

    fun <X : ResponseBase, Y : NetworkStatus> handleUnsuccessfulNetworkStatus(
        response: Response<X>,
        serviceCallbackNetworkStatus: NetworkStatusCallback<in X, in Y>
    ): Y? {
        return if (hasResponseError(response).not())
            when (serviceCallbackNetworkStatus) {
                is DefaultNetworkCallback -> context.getNetworkStatus(
                    response.body()
                ) as Y
                else -> null
            } else null
    }

    /**
     * True only for a 2xx response whose body is a non-null ResponseBase with success set; every
     * other case is false.
     */
    fun <X> hasResponseError(response: Response<X>): Boolean =
        when {
            response.isSuccessful() && response.body() != null && (response.body() is ResponseBase) ->
                (response.body() as ResponseBase).success
            else -> false
        }

    /**
     * Returns the no-argument network status, whatever the failure was.
     */
    fun <X : ResponseBase, Y : NetworkStatus> handleLoginFailure(
        call: Call<X>?,
        t: Throwable?,
        serviceCallbackNetworkStatus: NetworkStatusCallback<in X, in Y>
    ): Y {
        return context.getNetworkStatus() as Y
    }
}
