package net.melbetec

import okhttp3.Cookie

/**
 * Adapts an [l_2] cookie into a cookie string.
 */
object CookieHeaders {

    /**
     * Lets Java callers use CookieHeaders.toHeader without going through INSTANCE.
     */
    @JvmStatic
    fun toHeader(cookie: Cookie, forObsoleteRfc2965: Boolean): String {
        return cookie.f(forObsoleteRfc2965)
    }
}
