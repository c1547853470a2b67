/*
 * Fixes the status type to NetworkStatus, leaving subclasses only onSuccess and onError to
 * implement.
 */
package app.network.errors

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

abstract class DefaultNetworkCallback<X : ResponseBase> : NetworkStatusCallback<X, NetworkStatus>()
