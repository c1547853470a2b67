/*
 * Encrypts hex-encoded data with an RSA public key given as a hex exponent and modulus, using OAEP
 * padding. It returns the ciphertext as uppercase hex.
 */
package extensions

import com.google.android.gms.common.util.Hex
import java.math.BigInteger
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

internal fun String.encryptWithRsa(exponent: String, modulus: String): String {
    val factory = KeyFactory.getInstance("RSA")
    // Both values are parsed as base 16, and RSAPublicKeySpec takes the modulus first.
    val publicKeySpec = RSAPublicKeySpec(BigInteger(modulus, 16), BigInteger(exponent, 16))
    val publicKey = factory.generatePublic(publicKeySpec) as RSAPublicKey

    val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
    val mgf1Sha1ParamSpec = OAEPParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
    cipher.init(Cipher.ENCRYPT_MODE, publicKey, mgf1Sha1ParamSpec)

    // This second init sets the parameters that encryption runs with: SHA-512 for both the OAEP
    // digest and MGF1.
    val mgf1Sha512ParamSpec = OAEPParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, PSource.PSpecified.DEFAULT)
    cipher.init(Cipher.ENCRYPT_MODE, publicKey, mgf1Sha512ParamSpec)

    // OAEP with SHA-512 limits input to k − 130 bytes for a k-byte modulus. For example, a
    // 2048-bit key allows 126 bytes, or 252 hex characters; longer input makes doFinal throw.
    val ciphertext = cipher.doFinal(Hex.stringToBytes(this))
    return Hex.bytesToStringUppercase(ciphertext)
}
