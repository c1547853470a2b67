/*
 * OkHttp interceptor that asks the SDK settings' handleRequest how to treat each request URL. A
 * null decision lets the request proceed unchanged, and a missing SdkGlobal instance or missing
 * settings also give null. An AllowWithCertificatePins decision checks the current connection's
 * TLS handshake certificates against SHA-256 pins for the request host before the request
 * proceeds. Any other decision type matches no branch and reaches proceed as well.
 */
package app.network

import config.NetworkDisposition
import app.network3.InterruptedTimeoutException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import logging.Logger
import okhttp3.CertificatePinner
import app.fonts.SdkGlobal

class CertificatePinningInterceptor() : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var okRequest = chain.request()

        when (val dispositionDecision =
            SdkGlobal.getInstance()?.settings?.handleRequest(okRequest.url.toString())) {

            null -> {
                Logger.log("Request was allowed by the network request handler")
            }

            is NetworkDisposition.AllowWithCertificatePins -> {

                Logger.log("Request will be allowed if it passes certificate pinning")

                // An empty pin list counts as a rejection rather than a pass, so the request is
                // never sent.
                if (dispositionDecision.certificatePins.isEmpty()) {
                    Logger.log("Request will be rejected as no certificate pins were provided.")
                    throw InterruptedTimeoutException("A disposition of AllowWithCertificatePins was specified, but an empty set of pins was provided.")
                }

                // Check the connection's peer certificates against the pins for this host
                chain.connection()?.handshake()?.let { handshake ->
                    val hostname = okRequest.url.host
                    // This block runs only when both connection() and handshake() are non-null.
                    // connection() is null in an application interceptor and handshake() is null
                    // on a non-TLS connection, and either case reaches the elvis throw, which
                    // refuses the request.
                    val certificatePinner = CertificatePinner.Builder().apply {
                        // Each hash gets the "sha256/" prefix in the form
                        // CertificatePinner.Builder.add expects. For example, a pin with hash
                        // "abc=" becomes "sha256/abc=" for the request's host.
                        val pins = dispositionDecision.certificatePins.map { "sha256/${it.hash}" }.toTypedArray()
                        add(okRequest.url.host, *pins)
                    }.build()
                    // check throws SSLPeerUnverifiedException when no peer certificate matches any
                    // pin, which aborts the call before chain.proceed.
                    certificatePinner.check(hostname, handshake.peerCertificates)
                }
                    ?: throw InterruptedTimeoutException("Certificate pins for network request could not be verified as the handshake was not returned.")

            }

        }

        return chain.proceed(okRequest)
    }
}
