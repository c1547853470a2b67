/*
 * Attaches a bearer token to each outgoing OkHttp request and clears the stored token when the
 * server answers 401. Before each call it passes the request's encoded path segments to the same
 * repository that supplies the token. The token is read by blocking on the repository's stream, so
 * the calling network thread waits for it.
 */
package app.network.api

import java.io.IOException
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.ApigeeTokenRepository
import nz.co.sytevio.mobile.infrastructure.http.HttpStatusCode
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(
    private var tokenRepository: ApigeeTokenRepository
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // For example, a request to /v1/accounts/123 passes [v1, accounts, 123].
        saveCookies(chain.request().url.encodedPathSegments)
        // A 401 response is still returned to the caller unchanged, and no retry happens here.
        return chain.proceed(chain.request().newBuilder()
                .addHeader(headerName, buildAuthorizationValue()).build())
                .also { response ->
                    // A rejected token is dropped so that a new one is fetched next time
                    if (response.isUnauthorized()) {
                        tokenRepository.clear()
                    }
                }
    }

    private val headerName = "Authorization"
    private fun buildAuthorizationValue(): String {
        return "$bearerPrefix${tokenRepository.apigeeToken().blockingGet()}"
    }

    private val bearerPrefix = "Bearer "
    private fun saveCookies(cookieList: List<String>) {
        tokenRepository.updateUrls(cookieList)
    }

    private fun Response.isUnauthorized(): Boolean {
        return code == HttpStatusCode.UNAUTHORIZED.getCode()
    }
}
