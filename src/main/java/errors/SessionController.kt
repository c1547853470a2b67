package errors

/**
 * Controller that should manage session states.
 */
interface SessionController {
    fun startSession()

    fun isSessionActive(): Boolean

    fun endSession()
}
