/*
 * Holds no state: each method reopens the keystore and reaches the pair through KEY_ALIAS.
 * generateKeyPair must run first; until then loadPublicKey returns null. A caller takes the
 * Signature from createSignature and passes it with each message to signAndEncode. No method
 * returns the private key.
 */
package app.support;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;

/**
 * Signs with an EC (P-256) key pair kept in the Android keystore under one alias; the public key
 * and the signatures are handed out Base64-encoded (no wrapping).
 */
public class KeystoreSignerImpl implements KeystoreSigner {

    static final String KEY_ALIAS = "device-signing-key";
    /**
     * Also used by SimulatedKeystoreSigner, so both signers produce the same kind of signature.
     */
    static final String SIGNATURE_ALGORITHM = "SHA256withECDSA";
    private static final String KEYSTORE = "AndroidKeyStore";

    private KeyStore loadKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        // The Android keystore takes no stream or password. load(null) readies it for lookups, and
        // without it getKey and getCertificate throw KeyStoreException.
        keyStore.load(null);
        return keyStore;
    }

    @Override
    public Signature createSignature() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, UnrecoverableKeyException, InvalidKeyException {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        // Android keystore entries carry no password, so null is passed.
        signature.initSign((PrivateKey) loadKeyStore().getKey(KEY_ALIAS, null));
        return signature;
    }

    @Override
    public void generateKeyPair() throws InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE);
        // Restricting the key to signing with SHA-256 matches SIGNATURE_ALGORITHM, and the
        // keystore refuses other digests for this key.
        generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build());
        generator.generateKeyPair();
    }

    @Override
    public String loadPublicKey() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        java.security.cert.Certificate certificate = loadKeyStore().getCertificate(KEY_ALIAS);
        return certificate == null ? null : Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
    }

    @Override
    public String signAndEncode(Signature sign, String message) throws UnsupportedEncodingException, SignatureException {
        // UTF-8 is named so the signed bytes do not depend on the platform charset.
        sign.update(message.getBytes("UTF-8"));
        return Base64.encodeToString(sign.sign(), Base64.NO_WRAP);
    }
}
