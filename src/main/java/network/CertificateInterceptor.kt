package network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Network interceptor that lets an HTTPS response through only when the connection it came over
 * presented a server certificate.
 */
class CertificateInterceptor(context: Context) : Interceptor {
    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.isHttps) {
            val certificates = chain.connection()?.handshake()?.peerCertificates.orEmpty()
            if (certificates.isEmpty()) {
                throw SSLPeerUnverifiedException("No server certificate for ${request.url.host} (${appContext.packageName})")
            }
        }
        return chain.proceed(request)
    }
}
