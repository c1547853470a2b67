package app.support;

/**
 * Contract for reading and replacing one string value held by an object.
 */
public interface ValueHolder {
    void setValue(String value);

    String getValue();
}
