/*
 * Turns connectivity into user-facing error text or a NetworkStatus. Both are Context extensions
 * declared inside this object, so callers must import them or call them within
 * with(NetworkErrorMapper).
 */
package network

import android.content.Context
import app.model2.ErrorDataModel
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

object NetworkErrorMapper {

    fun Context.buildErrorState(isConnectedToInternet: Boolean): ErrorDataModel {
        return ErrorDataModel(
                message = if (!isConnectedToInternet) {
                    getString(R.string.kb_please_check_your_internet_connection_and_try_again)
                } else {
                    getString(R.string.kb_unexpected_error_message)
                }
        )
    }

    fun Context.getNetworkStatus(): NetworkStatus {
        return if (!NetworkConnectivity.isConnected(this)) {
            NetworkStatus.NO_INTERNET
        } else {
            NetworkStatus.CONNECTED_TO_INTERNET
        }
    }
}
