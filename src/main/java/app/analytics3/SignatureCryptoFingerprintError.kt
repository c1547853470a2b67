/*
 * Singleton fingerprint error; its reported name is this string plus " Error".
 */
package app.analytics3

object SignatureCryptoFingerprintError : FingerprintError(errorName = "Signature or Crypto Fingerprint")
