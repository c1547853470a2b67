/*
 * Writes and reads the ALPN protocol list on BouncyCastle JSSE sockets for OkHttp. It also
 * provides a factory that DelegatingSocketAdapter uses to build an adapter on demand.
 * configureProtocols takes the socket's parameters, replaces their application protocols with the
 * names from Platform.alpnProtocolNames and sets them back. getSelectedProtocol reads the protocol
 * the socket reports.
 */
package app.logging

import app.logging.DelegatingSocketAdapter.SocketAdapterFactory
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

/** An OkHttp socket adapter for BouncyCastle providers  */
internal class BouncyCastleSocketAdapter : SocketAdapter {
    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Sockets that are not BCSSLSocket are left untouched, and this check also keeps the cast
        // below from throwing.
        if (!isSupported(sslSocket)) return
        val socket = sslSocket as BCSSLSocket
        val parameters = socket.parameters
        val protocolNames = Platform.alpnProtocolNames(protocols)
        parameters.applicationProtocols = protocolNames.toTypedArray()
        socket.parameters = parameters
    }

    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override val isSupportedPlatform: Boolean
        get() = BouncyCastlePlatform.isSupported

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // This method has no isSupported check, so a non-BouncyCastle socket makes the cast throw
        // ClassCastException.
        val socket = sslSocket as BCSSLSocket
        val applicationProtocol = socket.applicationProtocol
        // Returns null when the socket reports no protocol, and otherwise returns the reported
        // name.
        return when {
            applicationProtocol == null -> null
            (applicationProtocol.hashCode() == 0 && applicationProtocol == "") -> null
            else -> applicationProtocol
        }
    }

    companion object {
        val factory: SocketAdapterFactory = object : SocketAdapterFactory {
            override fun matches(sslSocket: SSLSocket): Boolean {
                // Matches only when the BouncyCastle platform is available and this socket is a
                // BCSSLSocket.
                return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BouncyCastleSocketAdapter()
            }
        }
    }
}
