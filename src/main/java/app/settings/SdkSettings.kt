package app.settings

import config.NetworkDisposition

/**
 * Host-supplied network policy of the SDK: decides, per request URL, how a request may proceed.
 * A null disposition lets the request through unchanged.
 */
fun interface SdkSettings {
    fun handleRequest(url: String): NetworkDisposition?
}
