package app.support

/**
 * The session timer: it warns before an idle session times out and ends the session when the
 * warning runs out or when the app comes back after the session expired in the background.
 */
interface CacheSource {

    /** What the session manager does at each step of the timer. */
    interface SessionTimerListener {
        /** The warning is due; returns whether it was shown (it is skipped while locked). */
        fun onWarningShown(): Boolean

        /** The app came back to the foreground after it was left locked ([lock]). */
        fun onResumed()

        fun onSessionExpiredInBackground()

        /** The warning was shown and ran out without the user staying. */
        fun onWarningExpired()
    }

    fun setListener(listener: SessionTimerListener?)

    fun start()

    fun stop()

    /** Starts the timeout again from now (after user activity). */
    fun restart()

    /** Locks the session now (the app was left). */
    fun lock()

    fun setLocked(locked: Boolean)
}
