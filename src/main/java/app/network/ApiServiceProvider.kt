/*
 * Supplies a KoinApi Retrofit service whose base URL follows AppConfig. Each read of api compares
 * the cached baseUrl with AppConfig.getBaseUrl(). On first use or after a change it calls
 * setBaseUrl, which rebuilds Retrofit and recreates the service stored in koinRef.
 */
package app.network

import api.KoinApi
import app.config.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class ApiServiceProvider(
    private val httpClient: OkHttpClient,
    private val converterFactory: Converter.Factory
) {

    private var retrofit: Retrofit? = null
    private var koinRef: KoinApi? = null
    private var baseUrl = ""
    /**
     * Each read creates a new service instance from the current retrofit, or gives null if none
     * has been built yet.
     */
    private val koinApi: KoinApi?
        get() {
            return retrofit?.create(KoinApi::class.java)
        }


    private fun buildRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .client(httpClient)
            .build()
    }

    fun setBaseUrl(url: String) {
        if (baseUrl != url) {
            baseUrl = url
        }
        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a malformed URL, such as an
        // empty string, so a bad AppConfig value fails here.
        retrofit = buildRetrofit()
        koinRef = koinApi
    }

    val api: KoinApi
        get() {
            if (koinRef == null || AppConfig.getBaseUrl() != baseUrl) {
                setBaseUrl(AppConfig.getBaseUrl())
            }

            // koinRef is set here because setBaseUrl has just assigned it from a freshly built
            // Retrofit.
            return koinRef!!
        }
}
