package app.logging

import android.util.Log
import java.util.logging.Level
import java.util.logging.LogRecord

/**
 * Writes java.util.logging records to logcat under the logger's name, at the given priority.
 * Long messages are split at line breaks into pieces logcat keeps whole.
 */
class LogPrinter private constructor() {

    fun log(loggerName: String?, logLevel: Int, message: String?, t: Throwable?) {
        val tag = (loggerName ?: "OkHttp").takeLast(MAX_TAG_LENGTH)
        var text = message ?: ""
        if (t != null) text = text + "\n" + Log.getStackTraceString(t)
        var start = 0
        val length = text.length
        while (start < length) {
            var lineEnd = text.indexOf('\n', start)
            if (lineEnd == -1) lineEnd = length
            do {
                val end = minOf(lineEnd, start + MAX_LOG_LENGTH)
                Log.println(logLevel, tag, text.substring(start, end))
                start = end
            } while (start < lineEnd)
            start++
        }
    }

    companion object {
        private const val MAX_LOG_LENGTH = 4000
        private const val MAX_TAG_LENGTH = 23

        val instance = LogPrinter()
    }
}

/** The logcat priority of a record: above INFO is a warning, INFO is info, lower is debug. */
fun logLevelOf(record: LogRecord): Int = when {
    record.level.intValue() > Level.INFO.intValue() -> Log.WARN
    record.level.intValue() == Level.INFO.intValue() -> Log.INFO
    else -> Log.DEBUG
}
