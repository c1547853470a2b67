/*
 * Reported as "Confirm Fingerprint Error" once ErrorType adds the suffix.
 */
package app.analytics3

object ConfirmFingerprintError : FingerprintError(errorName = "Confirm Fingerprint")
