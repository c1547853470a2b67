/*
 * Maps a response to a NetworkStatus based on live connectivity, and to a fixed generic error
 * message.
 */
package network

import android.content.Context
import app.model2.ErrorDataModel
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

object ResponseErrorMapper {

    fun <X : ResponseBase> Context.getNetworkStatus(body: X?): NetworkStatus {
        return if (!NetworkConnectivity.isConnected(this)) {
            NetworkStatus.NO_INTERNET
        } else {
            NetworkStatus.CONNECTED_TO_INTERNET
        }
    }

    fun <X : ResponseBase> Context.buildErrorState(body: X?): ErrorDataModel {
        // The message is always the generic unexpected error text, whatever the connection state.
        val label = getString(R.string.kb_unexpected_error_message)
        return ErrorDataModel(message = label)
    }

}
