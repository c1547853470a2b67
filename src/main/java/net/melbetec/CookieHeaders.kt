package net.melbetec

import yv.l_2

/**
 * Adapts an [l_2] cookie into a cookie string.
 */
object CookieHeaders {

    /**
     * Lets Java callers use CookieHeaders.toHeader without going through INSTANCE.
     */
    @JvmStatic
    fun toHeader(cookie: l_2, forObsoleteRfc2965: Boolean): String {
        return cookie.f(forObsoleteRfc2965)
    }
}
