/*
 * Sealed grouping of the fingerprint-related ErrorType objects, adding no behaviour.
 */
package app.analytics3

sealed class FingerprintError constructor(errorName: String) : ErrorType(errorName = errorName)
