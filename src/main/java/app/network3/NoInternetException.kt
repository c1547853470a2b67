package app.network3

import java.io.InterruptedIOException

/**
 * Thrown when a request fails for lack of an internet connection.
 */
class NoInternetException : InterruptedIOException() {
    /**
     * Fixed text; the exception takes no message of its own.
     */
    override val message: String
        get() = "No Internet Connection"
}
