/*
 * Declares operations on a signing key that implementations back with a Java key store, as the
 * KeyStoreException and UnrecoverableKeyException clauses show. The operations generate a key
 * pair, export the public key as a String, build a Signature and sign a message into a String.
 */
package app.support;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

public interface KeystoreSigner {
    Signature createSignature() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, UnrecoverableKeyException, InvalidKeyException;
    void generateKeyPair() throws InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException;
    String loadPublicKey() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, InvalidKeySpecException;
    /**
     * The caller supplies the Signature, so one returned by createSignature can be passed.
     * UnsupportedEncodingException shows the message text is turned into bytes with a named
     * charset.
     */
    String signAndEncode(Signature sign, String message) throws UnsupportedEncodingException, SignatureException;
}
