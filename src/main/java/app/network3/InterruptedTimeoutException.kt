package app.network3

import java.io.InterruptedIOException

/** An [InterruptedIOException] that keeps the message it was created with. */
class InterruptedTimeoutException : InterruptedIOException {
    /**
     * Non-null, so callers always get the message given to the constructor.
     */
    override val message: String

    constructor(message: String) : super(message) {
        this.message = message
    }
}
