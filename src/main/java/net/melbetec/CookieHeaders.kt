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
        // OkHttp's own header form; the obsolete RFC 2965 form differs only in the leading dot
        // of a domain attribute.
        val header = cookie.toString()
        return if (forObsoleteRfc2965 && !cookie.hostOnly) {
            header.replace("; domain=" + cookie.domain, "; domain=." + cookie.domain)
        } else {
            header
        }
    }
}
