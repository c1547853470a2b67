/*
 * Turns text into a lower-case hex SHA-256 digest: the public hash hands the text to the
 * algorithm-taking hash, which digests its bytes and passes them to toHex. An unknown algorithm is
 * logged and rethrown unchecked.
 */
package app.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hashes text (e.g. security-challenge answers with their nonce) as lower-case hex SHA-256.
 */
public final class HashUtils {

    private static final Logger LOG = LoggerFactory.getLogger(HashUtils.class);
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    private HashUtils() {
    }

    public static String hash(String data) {
        return hash("SHA-256", data);
    }

    private static String toHex(byte[] bytes) {
        // Each byte gives exactly two characters, high nibble first; for example byte -1 becomes
        // 255, giving "ff".
        char[] hexChars = new char[bytes.length * 2];
        int c = 0;
        for ( byte b : bytes ) {
            int v = b & 0xFF; // removes sign extension
            hexChars[c++] = HEX_CHARS[v >>> 4]; // shift instead of divide
            hexChars[c++] = HEX_CHARS[v & 0xf];
        }
        return new String(hexChars);
    }

    protected static String hash(String algorithm, String data) {
        byte[] digestBytes;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.reset();
            // getBytes uses the platform's default charset, so non-ASCII text can hash differently
            // where that charset differs.
            digestBytes = digest.digest(data.getBytes());
        } catch (NoSuchAlgorithmException e) {
            LOG.error("exception computing hash using algorithm " + algorithm, e);
            throw new RuntimeException(e);
        }
        return toHex(digestBytes);
    }
}
