/*
 * Extends the fingerprint contract with retry, done and cancel actions.
 */
package app.compliance3

import app.base2.FingerprintContract

interface ComplianceScreen : FingerprintContract {
    fun onRetry()

    fun onDone()

    fun onCancel()
}
