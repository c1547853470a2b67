/*
 * Adds a header named kbApiCorrelationid with a fresh random UUID to every request, then passes
 * the request on.
 */
package app.network.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

class CorrelationIdInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = request.newBuilder().run {
            // A new UUID is made on every call, so no two requests share an id.
            val correlationId = UUID.randomUUID().toString()
            addHeader("kbApiCorrelationid", correlationId)
        }.build()
        return chain.proceed(request)
    }
}
