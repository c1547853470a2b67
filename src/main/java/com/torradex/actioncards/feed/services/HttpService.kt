/*
 * Holds shared OkHttp setups. One is a builder with no proxy that callers can finish themselves.
 * The other two are ready-built clients with 60-second connect and write timeouts and a 120-second
 * read timeout. The cookieJar interceptor instance is shared by the builder and cachedClient,
 * while plainClient gets its own CertificatePinningInterceptor.
 */
package com.torradex.actioncards.feed.services

import android.content.Context
import network.CertificateInterceptor
import app.network.CertificatePinningInterceptor
import app.network.CertificatePinningInterceptorAlt
import util.SingletonHolder
import okhttp3.OkHttpClient as NetworkClient
import java.net.Proxy
import java.util.concurrent.TimeUnit

class HttpService private constructor(context: Context) {
    private val cookieJar = CertificatePinningInterceptorAlt()

    /**
     * Left unbuilt so callers can add more settings before calling build().
     */
    val clientBuilder: NetworkClient.Builder =
        NetworkClient.Builder().addInterceptor(cookieJar).proxy(Proxy.NO_PROXY)

    /**
     * Unlike plainClient, this adds a network interceptor built from the Context given at
     * construction.
     */
    val cachedClient = NetworkClient.Builder().addInterceptor(cookieJar)
        .addNetworkInterceptor(CertificateInterceptor(context)).connectTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(120L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).build()

    val plainClient = NetworkClient.Builder().addInterceptor(CertificatePinningInterceptor())
        .connectTimeout(60L, TimeUnit.SECONDS).readTimeout(120L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).build()

    /**
     * Instances come through SingletonHolder, which passes the Context to the private constructor.
     */
    companion object : SingletonHolder<HttpService, Context>(::HttpService)
}
