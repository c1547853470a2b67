/*
 * Helpers that would give an OkHttpClient.Builder a TLS 1.2 SSLContext, a Tls12SocketFactory and a
 * connection-spec list. isSupported returns false, so both public methods return the builder
 * unchanged, and the configuration path runs only when that check is true. On that path any
 * exception during setup is logged and the builder is returned as it stands.
 */
package app.support;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class Tls12Compat {

    private static boolean isSupported() {
        return false;
    }

    /**
     * allowTls11 reaches only initContext, where true selects the platform's default trust
     * managers. The socket factory built here always enables TLSv1.2, TLSv1.1 and TLSv1.
     */
    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder builder, X509TrustManager trustManager, Boolean allowTls11) {
        if (isSupported()) {
            try {
                SSLContext sc = createSslContext();
                initContext(trustManager, allowTls11, sc);
                builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory(), Boolean.TRUE), trustManager);
                builder.connectionSpecs(connectionSpecs(Boolean.TRUE));
            } catch (Exception exc) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return builder;
    }

    /**
     * Enable TLS 1.2 with default, platform certificate validation.
     */
    public static OkHttpClient.Builder enableTls12Default(OkHttpClient.Builder builder, X509TrustManager trustManager) {
        if (isSupported()) {
            try {
                SSLContext sc = createSslContext();
                initContext(trustManager, Boolean.TRUE, sc);
                builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), trustManager);
                builder.connectionSpecs(connectionSpecs(Boolean.FALSE));
            } catch (Exception exc) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return builder;
    }

    private static List<ConnectionSpec> connectionSpecs(Boolean enableNonTlsConnections) {
        // This copies MODERN_TLS restricted to TLS 1.2, and OkHttp tries the specs in list order.
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();

        // The TLS 1.2-only spec is tried first, then ConnectionSpec.COMPATIBLE_TLS.
        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(cs);
        specs.add(ConnectionSpec.COMPATIBLE_TLS);

        return specs;
    }

    private static void initContext(X509TrustManager trustManager, Boolean allowTls11, SSLContext sc) throws KeyManagementException {
        // False installs the given trust manager, and true passes null so the platform default
        // applies. A null Boolean throws NullPointerException on unboxing, which the callers'
        // catch then logs.
        if (!allowTls11) {
            sc.init(null, new TrustManager[] { trustManager }, null);
        }
        else {
            sc.init(null, null, null);
        }
    }

    private static SSLContext createSslContext() throws NoSuchAlgorithmException {
        // This requests the "TLSv1.2" protocol and throws NoSuchAlgorithmException where the
        // platform lacks it.
        return SSLContext.getInstance(TlsVersion.TLS_1_2.javaName());
    }

}
