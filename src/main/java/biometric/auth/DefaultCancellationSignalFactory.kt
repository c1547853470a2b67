package biometric.auth

import androidx.core.os.e_2

/**
 * Returns a new instance on every call, so no two callers share one.
 */
class DefaultCancellationSignalFactory : CancellationSignalFactory {
    override fun createCancellationSignal(): e_2 {
        return e_2()
    }
}
