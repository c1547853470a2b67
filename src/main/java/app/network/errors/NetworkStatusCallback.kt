/*
 * Receives a typed success response or a NetworkStatus error; NetworkAwareCallback drives it.
 */
package app.network.errors

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

abstract class NetworkStatusCallback<X : ResponseBase, Y : NetworkStatus> {
    abstract fun onSuccess(response: X)

    abstract fun onError(networkStatus: Y)
}
