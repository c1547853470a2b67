/*
 * Defines callbacks for HTTP/2 stream events (incoming requests, headers, data and resets), each
 * given the stream id, and supplies a shared IGNORING listener that accepts everything and drops
 * the payloads.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource
import java.io.IOException

interface StreamListener {
    fun onRequest(
        streamId: Int,
        requestHeaders: List<Header>,
    ): Boolean

    fun onHeaders(
        streamId: Int,
        responseHeaders: List<Header>,
        endOfStream: Boolean,
    ): Boolean

    /**
     * Declared to throw IOException because reading from the source can fail.
     */
    @Throws(IOException::class)
    fun onData(
        streamId: Int,
        source: BufferedSource,
        byteCount: Int,
        endOfStream: Boolean,
    ): Boolean

    fun onReset(
        streamId: Int,
        errorCode: ErrorCode,
    )

    companion object {
        // JvmField exposes IGNORING to Java as a static field instead of through a getter.
        @JvmField
        val IGNORING: StreamListener = IgnoringStreamListener()

        private class IgnoringStreamListener : StreamListener {
            override fun onRequest(
                streamId: Int,
                requestHeaders: List<Header>,
            ): Boolean = true

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                endOfStream: Boolean,
            ): Boolean = true

            @Throws(IOException::class)
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                endOfStream: Boolean,
            ): Boolean {
                // Skips exactly byteCount bytes so the source is left past this stream's data for
                // whatever reads next.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onReset(
                streamId: Int,
                errorCode: ErrorCode,
            ) {
                // Discarded
            }
        }
    }
}
