/*
 * Shares one key pair field among generateKeyPair, loadPublicKey and createSignature. Until
 * generateKeyPair runs, loadPublicKey returns null and createSignature throws. Each later call
 * replaces the pair, so a public key read before it no longer verifies new signatures.
 */
package app.support;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.ECGenParameterSpec;

/**
 * The signer for simulated builds: the same EC signatures as KeystoreSignerImpl, but over a key
 * pair held in memory for the life of the process instead of the Android keystore.
 */
public class SimulatedKeystoreSigner implements KeystoreSigner {

    private KeyPair keyPair;

    @Override
    public Signature createSignature() throws NoSuchAlgorithmException, InvalidKeyException {
        // Fails with InvalidKeyException, which the method declares, when no pair has been
        // generated yet.
        if (keyPair == null) {
            throw new InvalidKeyException("No key pair generated");
        }
        Signature signature = Signature.getInstance(KeystoreSignerImpl.SIGNATURE_ALGORITHM);
        signature.initSign(keyPair.getPrivate());
        return signature;
    }

    @Override
    public void generateKeyPair() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        // Uses the same curve as the keystore key, but from the default provider rather than the
        // Android keystore.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keyPair = generator.generateKeyPair();
    }

    @Override
    public String loadPublicKey() {
        return keyPair == null ? null : Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    @Override
    public String signAndEncode(Signature sign, String message) throws UnsupportedEncodingException, SignatureException {
        // Takes the UTF-8 bytes as KeystoreSignerImpl does, so both signers sign the same bytes
        // for a message.
        sign.update(message.getBytes("UTF-8"));
        return Base64.encodeToString(sign.sign(), Base64.NO_WRAP);
    }
}
