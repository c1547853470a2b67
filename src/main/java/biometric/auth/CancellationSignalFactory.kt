package biometric.auth

import androidx.core.os.e_2

/**
 * Lets callers substitute how cancellation signals are created.
 */
interface CancellationSignalFactory {
    fun createCancellationSignal(): e_2
}
