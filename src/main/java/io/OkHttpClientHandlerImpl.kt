/*
 * Controls the shared OkHttp client's calls and cookie store. endSession cancels running and
 * queued calls except locator requests, startSession cancels every call, and isSessionActive
 * empties the cookie store.
 */
package io

import android.app.Application
import android.util.Log
import errors.SessionController
import nz.co.sytevio.mobile.R
import okhttp3.OkHttpClient
import java.net.CookieManager
import java.net.URL

class OkHttpClientHandlerImpl(
    private val context: Application,
    private val okHttpClient: OkHttpClient,
    private val cookieManager: CookieManager
) : SessionController {

    // Quick info and NZ Post locator requests are left running when calls are cancelled.
    private fun isLocatorRequest(url: URL): Boolean {
        // The host test is a substring check against the configured locator URL string.
        return url.path.contains("QuickInfo/QuickInfo") ||
                context.getString(R.string.kb_nzpost_locator_api_url).contains(url.host)
    }

    override fun isSessionActive(): Boolean {
        Log.d("OkHttpClientHandlerImpl", "Clearing cookies")
        return cookieManager.cookieStore.removeAll()
    }

    override fun endSession() {
        okHttpClient.dispatcher.runningCalls().forEach { call ->
            if (!isLocatorRequest(call.request().url.toUrl())) {
                call.cancel()
            }
        }
        okHttpClient.dispatcher.queuedCalls().forEach { call ->
            if (!isLocatorRequest(call.request().url.toUrl())) {
                call.cancel()
            }
        }
    }

    override fun startSession() {
        // Unlike endSession, this also cancels locator requests.
        okHttpClient.dispatcher.cancelAll()
    }
}
