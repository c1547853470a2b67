package app.support

/**
 * A one-request-at-a-time flag for loaders: it is idle (open) until a request starts, busy
 * (closed) while the request is in flight, and idle again once the result is posted. Callers
 * use the three pairs of names below for the same two steps.
 */
class SessionConfig {
    @Volatile
    private var busy = false

    /** True while no request is in flight, so a new one may start. */
    fun isOpen(): Boolean = !busy

    fun canStart(): Boolean = isOpen()

    fun isIdle(): Boolean = isOpen()

    /** Marks a request as in flight. */
    fun close() {
        busy = true
    }

    fun start() = close()

    fun show() = close()

    /** Marks the request as finished. */
    fun open() {
        busy = false
    }

    fun finish() = open()

    fun hide() = open()
}
