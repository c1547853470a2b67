package app.support;

/**
 * Hashes text (e.g. security-challenge answers with their nonce) as lower-case hex SHA-256.
 */
public final class HashUtils extends HashUtils2 {

    private HashUtils() {
    }

    public static String hash(String data) {
        return hash("SHA-256", data);
    }
}
