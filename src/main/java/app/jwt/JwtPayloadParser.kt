/*
 * Splits a JWT at its dots, Base64URL-decodes the header and payload into text, and reads a
 * subject value from the payload. extractClaim relies on decodeSegments and DecodedJWT.parse,
 * returning atomicSub first, then sub, and otherwise an empty string.
 */
package app.jwt

import android.util.Base64
import com.torradex.actioncards.analytics.model.DecodedJWT
import java.nio.charset.Charset

public class JwtPayloadParser {
    /**
     * Decodes the header and payload segments of the JWT token.
     *
     * @param jwt The JWT token
     */
    public fun decodeSegments(jwt: String): Pair<String, String> {
        // A token with no dot yields a single element, so reading index 1 throws.
        val split = jwt.split(".").toTypedArray()
        return Pair(decodeBase64(split[0]), decodeBase64(split[1]))
    }

    private fun decodeBase64(strEncoded: String): String {
        val decoded = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decoded, Charset.defaultCharset())
    }

    public fun extractClaim(jwt: String): String {
        try {
            if (jwt.isNotEmpty()) {
                val decoded = DecodedJWT.parse(decodeSegments(jwt).second)
                decoded?.atomicSub?.let {
                    return it
                }
                decoded?.sub?.let {
                    return it
                }
                return ""
            }
            return ""
        } catch (e: Exception) {
            throw e
        }
    }
}
