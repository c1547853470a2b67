package app.network

import api.KoinApi
import app.config.AppConfig
import okhttp3.OkHttpClient as NetworkClient
import retrofit2.Converter as ConverterFactory
import retrofit2.Retrofit as RestClient

class ApiServiceProvider(
    private val httpClient: NetworkClient,
    private val converterFactory: ConverterFactory.Factory
) {

    private var koinInstance: RestClient? = null
    private var koinRef: KoinApi? = null
    private var baseUrl = ""
    /**
     * This calls create on every read; koinRef keeps the result so api does not repeat it.
     */
    private val koinApi: KoinApi?
        get() {
            return koinInstance?.create(KoinApi::class.java)
        }


    private fun buildKoin(): RestClient {
        return RestClient.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .client(httpClient)
            .build()
    }

    /**
     * The client and cached service are rebuilt on every call, even when the URL is unchanged.
     */
    fun setBaseUrl(url: String) {
        if (baseUrl != url) {
            baseUrl = url
        }
        koinInstance = buildKoin()
        koinRef = koinApi
    }

    val api: KoinApi
        get() {
            // Rebuilds when nothing is cached or when AppConfig's base URL differs from the one
            // last built with.
            if (koinRef == null || AppConfig.getBaseUrl() != baseUrl) {
                setBaseUrl(AppConfig.getBaseUrl())
            }

            // By here setBaseUrl has run if the cache was null.
            return koinRef!!
        }
}
