/*
 * SSLSocketFactory wrapper. It hands every socket creation and cipher-suite query to a wrapped
 * factory. Each createSocket overload passes its result through enableProtocols, which enables
 * TLSv1.2 only by default, or TLSv1.2, TLSv1.1 and TLSv1 when allowTls11 is true. Sockets that are
 * not SSL sockets are returned unchanged. Cipher suites are not filtered, so they match whatever
 * the wrapped factory reports.
 */
package app.support;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory wrapper that restricts the protocols enabled on every created SSL socket.
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * Standard JSSE protocol names. setEnabledProtocols throws IllegalArgumentException if the
     * platform does not support one of them.
     */
    private static final String[] TLS12_ONLY = {"TLSv1.2"};
    private static final String[] TLS_ALL_PROTOCOLS = {"TLSv1.2", "TLSv1.1", "TLSv1"};
    /**
     * The wrapped factory does all socket creation and the cipher-suite reporting.
     */
    final SSLSocketFactory delegate;
    private boolean allowTls11 = false;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    /**
     * The Boolean is unboxed here, so null throws NullPointerException.
     */
    public Tls12SocketFactory(SSLSocketFactory base, Boolean allowTls11) {
        this.delegate = base;
        this.allowTls11 = allowTls11;
    }

    /**
     * Sets the enabled protocols on the created socket.
     *
     * @param socket The socket to modify.
     * @return The same socket that was passed, with its protocols restricted if it is an SSL socket.
     */
    private Socket enableProtocols(Socket socket) {
        // The protocol restriction is applied only to SSL sockets.
        if (socket instanceof SSLSocket) {
            if (allowTls11) {
                ((SSLSocket) socket).setEnabledProtocols(TLS_ALL_PROTOCOLS);
            } else {
                ((SSLSocket) socket).setEnabledProtocols(TLS12_ONLY);
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s; autoClose decides whether closing the new socket
        // also closes s.
        return enableProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }
}
