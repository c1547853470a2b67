/*
 * Its errorName gains the " Error" suffix from ErrorType's init block.
 */
package app.analytics3

object FingerprintManagerLoginError : FingerprintError(errorName = "Login Fingerprint - FingerprintManager")
