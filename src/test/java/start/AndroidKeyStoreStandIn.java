/*
 * Stand-in for the phone's Android keystore (the "AndroidKeyStore" security provider), which Robolectric does not
 * have: keys made through it (KeyPairGenerator with a KeyGenParameterSpec) live in this process's memory under their
 * alias, with a certificate that only carries the public key. Enough for the app's KeystoreSignerImpl to run.
 */
package start;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the KeyStore type and the EC key pair generator under this provider by class name. The
 * JCA instantiates those by reflection, which is why the nested classes are public, static and
 * have no-argument constructors.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    /**
     * Shared by every Generator and Store instance in the process, with each access synchronized
     * on the map itself. Entries live until engineDeleteEntry removes them, so they persist across
     * tests in the same JVM.
     */
    private static final Map<String, KeyPair> KEYS = new HashMap<>();

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "stand-in for the Android keystore under Robolectric");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", Generator.class.getName());
    }

    /** Adds the provider once per process. */
    public static synchronized void install() {
        // Checks by provider name, so later calls add nothing, and the method is synchronized so
        // two threads cannot both add it. addProvider places it after the providers already
        // installed.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /** Makes EC key pairs (curve from the spec) and keeps them under the spec's alias. */
    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        /**
         * Rejects a size-only initialize, because the curve and the alias come only from a
         * KeyGenParameterSpec.
         */
        @Override public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            spec = (KeyGenParameterSpec) params;
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator ec = null;
                // Picks the first other provider offering EC generation to make the actual key.
                // This provider is skipped, since asking it would lead back to this class. If none
                // is found, the failure surfaces as the IllegalStateException below.
                for (Provider p : Security.getProviders("KeyPairGenerator.EC")) {
                    if (!(p instanceof AndroidKeyStoreStandIn) && ec == null) ec = KeyPairGenerator.getInstance("EC", p);
                }
                ec.initialize(spec.getAlgorithmParameterSpec());
                KeyPair pair = ec.generateKeyPair();
                // Stored after generation so Store can find the pair by alias; a second key under
                // the same alias replaces the first.
                synchronized (KEYS) { KEYS.put(spec.getKeystoreAlias(), pair); }
                return pair;
            } catch (Exception e) {
                // Checked exceptions are wrapped because generateKeyPair cannot declare them.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The key entries by alias; loading needs no stream or password. */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias yields null.
            synchronized (KEYS) { KeyPair p = KEYS.get(alias); return p == null ? null : p.getPrivate(); }
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            // Returns a chain of length one holding the certificate for the alias, or null when
            // the alias is unknown.
            return c == null ? null : new Certificate[] {c};
        }

        @Override public Certificate engineGetCertificate(String alias) {
            // Builds a new certificate object on each call around the stored public key.
            synchronized (KEYS) { KeyPair p = KEYS.get(alias); return p == null ? null : new PublicKeyCertificate(p.getPublic()); }
        }

        @Override public Date engineGetCreationDate(String alias) { return null; }

        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Rebuilds the pair from the first certificate's public key and the given private key.
            // That needs a non-empty chain and a PrivateKey; the password is ignored.
            synchronized (KEYS) { KEYS.put(alias, new KeyPair(chain[0].getPublicKey(), (PrivateKey) key)); }
        }

        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }

        @Override public void engineDeleteEntry(String alias) { synchronized (KEYS) { KEYS.remove(alias); } }

        @Override public Enumeration<String> engineAliases() { synchronized (KEYS) { return Collections.enumeration(KEYS.keySet()); } }

        @Override public boolean engineContainsAlias(String alias) { synchronized (KEYS) { return KEYS.containsKey(alias); } }

        @Override public int engineSize() { synchronized (KEYS) { return KEYS.size(); } }

        /**
         * Every alias counts as a key entry because only key pairs are ever stored, which is also
         * why certificate entries are always false.
         */
        @Override public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }

        @Override public boolean engineIsCertificateEntry(String alias) { return false; }

        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }

        /**
         * Storing writes nothing; the entries exist only in the static map.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }

        /**
         * Loading ignores both arguments, so KeyStore.load(null) succeeds and leaves the current
         * entries in place.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** A certificate that only carries the key pair's public key. */
    private static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        /**
         * "X.509" is the type that getType reports for this certificate.
         */
        PublicKeyCertificate(PublicKey key) { super("X.509"); this.key = key; }

        /**
         * The encoding is the public key's own encoding, not a certificate structure.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }

        /**
         * Both verify overloads accept any key without checking a signature.
         */
        @Override public void verify(PublicKey key) { }

        @Override public void verify(PublicKey key, String sigProvider) { }

        @Override public String toString() { return "public key " + key; }

        @Override public PublicKey getPublicKey() { return key; }
    }
}
