/*
 * Abstracts creation of androidx CancellationSignal instances so callers can supply their own
 * factory.
 */
package biometric.auth

import androidx.core.os.CancellationSignal

interface CancellationSignalFactory {
    fun createCancellationSignal(): CancellationSignal
}
