/*
 * Holds one framework android.os CancellationSignal created with the holder; every getter call
 * returns that same instance.
 */
package biometric.auth

import android.os.CancellationSignal

class CancellationSignalHolder {
    private val cancellationSignal: CancellationSignal = CancellationSignal()

    fun getCancellationSignal(): CancellationSignal {
        return cancellationSignal
    }
}
