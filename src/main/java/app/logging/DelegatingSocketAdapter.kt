/*
 * Wraps a SocketAdapterFactory so that an adapter is built the first time a matching socket is
 * seen, and that single instance is reused for every later call. isSupported asks the factory
 * directly. The protocol methods go through findDelegate, and they do nothing or return null while
 * no delegate exists.
 */
package app.logging

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/** A [SocketAdapter] that delegates to an adapter created on demand by a [SocketAdapterFactory].  */
internal class DelegatingSocketAdapter(
    private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {
    private var delegate: SocketAdapter? = null

    /**
     * Synchronized so that two concurrent callers cannot both create a delegate. Once a delegate
     * is set, it is returned even for sockets the factory would not match.
     */
    @Synchronized
    private fun findDelegate(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matches(sslSocket)) {
            delegate = socketAdapterFactory.create(sslSocket)
        }
        return delegate
    }

    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matches(sslSocket)
    }

    override val isSupportedPlatform: Boolean
        get() = true

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val socketAdapter = findDelegate(sslSocket)
        return socketAdapter?.getSelectedProtocol(sslSocket)
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        val socketAdapter = findDelegate(sslSocket)
        socketAdapter?.configureProtocols(sslSocket, hostname, protocols)
    }

    internal interface SocketAdapterFactory {
        fun matches(sslSocket: SSLSocket): Boolean

        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
