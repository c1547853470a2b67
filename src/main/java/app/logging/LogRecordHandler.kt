/*
 * Hands every java.util.logging record to the shared LogPrinter instance; close and flush do
 * nothing because the handler holds no resources.
 */
package app.logging

import java.util.logging.Handler
import java.util.logging.LogRecord

object LogRecordHandler : Handler() {

    override fun close() {
        // Nothing to close
    }

    override fun flush() {
        // Nothing to flush
    }

    override fun publish(record: LogRecord) = LogPrinter.instance.log(record.loggerName, logLevelOf(record), record.message, record.thrown)
}
