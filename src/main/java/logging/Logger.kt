package logging

/**
 * Debug log of the action-cards code. Every call writes one logcat line under [TAG]; a call may
 * pass several parts (texts or throwables): texts are joined with spaces and the first throwable's
 * stack trace follows them. The call names only choose the priority.
 */
object Logger {

    private const val TAG = "AACSDK"

    /** This logger, for callers that reach it as `Logger.instance`. */
    val instance: Logger get() = this

    /** This logger, for callers that reach it as `Logger.Log`. */
    val Log: Logger get() = this

    fun log(vararg parts: Any?) = write(android.util.Log.DEBUG, parts)

    fun d(vararg parts: Any?) = write(android.util.Log.DEBUG, parts)

    fun debug(vararg parts: Any?) = write(android.util.Log.DEBUG, parts)

    fun info(vararg parts: Any?) = write(android.util.Log.INFO, parts)

    fun i(vararg parts: Any?) = write(android.util.Log.INFO, parts)

    fun e(vararg parts: Any?) = write(android.util.Log.ERROR, parts)

    fun error(vararg parts: Any?) = write(android.util.Log.ERROR, parts)

    fun logError(vararg parts: Any?) = write(android.util.Log.ERROR, parts)

    fun logException(vararg parts: Any?) = write(android.util.Log.ERROR, parts)

    private fun write(priority: Int, parts: Array<out Any?>) {
        val thrown = parts.firstOrNull { it is Throwable } as Throwable?
        val text = parts.filter { it != null && it !is Throwable }.joinToString(" ")
        val message = when {
            thrown == null -> text
            text.isEmpty() -> android.util.Log.getStackTraceString(thrown)
            else -> text + "\n" + android.util.Log.getStackTraceString(thrown)
        }
        android.util.Log.println(priority, TAG, message)
    }
}
