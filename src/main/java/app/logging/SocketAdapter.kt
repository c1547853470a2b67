package app.logging

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/** Reads and configures the application protocols of an [SSLSocket] for one TLS provider.  */
internal interface SocketAdapter {
    fun isSupported(sslSocket: SSLSocket): Boolean

    /**
     * Whether this provider can be used on the running platform, independent of any socket.
     */
    val isSupportedPlatform: Boolean
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
