/*
 * Applies and reads ALPN protocols on Conscrypt sockets through Conscrypt's static helpers, and
 * provides a factory for DelegatingSocketAdapter. Both socket methods first check
 * Conscrypt.isConscrypt. Other sockets are therefore left unchanged, or give a null protocol.
 */
package app.logging

import app.logging.DelegatingSocketAdapter.SocketAdapterFactory
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.Protocol
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

/** An OkHttp socket adapter for Conscrypt providers.  */
internal class ConscryptSocketAdapter : SocketAdapter {
    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (!isSupported(sslSocket)) return
        // Besides setting ALPN, this also turns on session tickets for the socket.
        Conscrypt.setUseSessionTickets(sslSocket, true)
        // Protocol enums are turned into their ALPN name strings before they are handed to
        // Conscrypt.
        val protocolNames = Platform.alpnProtocolNames(protocols)
        Conscrypt.setApplicationProtocols(sslSocket, protocolNames.toTypedArray())
    }

    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override val isSupportedPlatform: Boolean
        get() = ConscryptPlatform.isSupported

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (isSupported(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else {
            null
        }
    }

    companion object {
        val factory: SocketAdapterFactory = object : SocketAdapterFactory {
            override fun matches(sslSocket: SSLSocket): Boolean {
                // An adapter is created only when the platform reports Conscrypt support and this
                // socket belongs to Conscrypt.
                return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptSocketAdapter()
            }
        }
    }
}
