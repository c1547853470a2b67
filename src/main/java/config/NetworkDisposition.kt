package config

/**
 * What the SDK's network request handler decides for one request URL (null: let it through).
 */
sealed class NetworkDisposition {

    /** Let the request through only if the server certificate matches one of these pins. */
    class AllowWithCertificatePins(val certificatePins: Set<CertificatePin>) : NetworkDisposition()

    /** A SHA-256 hash of a certificate's public key, base64-encoded. */
    class CertificatePin(val hash: String)
}
