/*
 * Reported as "Login Fingerprint - Biometric Error" after ErrorType appends its suffix.
 */
package app.analytics3

object BiometricLoginError : FingerprintError(errorName = "Login Fingerprint - Biometric")
