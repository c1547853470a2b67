/*
 * Guesses whether a buffer holds text by decoding up to 16 code points from a copy of its first 64
 * bytes. It rejects control characters that are not whitespace.
 */
package text

import okio.Buffer
import java.io.EOFException

fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64)
        // Copying leaves the receiver's bytes unread.
        copyTo(prefix, 0, byteCount)
        // Only the first 16 code points are inspected.
        for (i in 0 until 16) {
            // An empty buffer exits here at once and counts as UTF-8.
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (_: EOFException) {
        return false
    }
}
