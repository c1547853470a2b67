/*
 * Produces a new androidx CancellationSignal on every call, so each operation can be cancelled
 * separately.
 */
package biometric.auth

import androidx.core.os.CancellationSignal

class DefaultCancellationSignalFactory : CancellationSignalFactory {
    override fun createCancellationSignal(): CancellationSignal {
        return CancellationSignal()
    }
}
