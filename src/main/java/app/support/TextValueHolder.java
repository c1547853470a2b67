package app.support;

/**
 * Contract for objects that store and expose one string value.
 */
public interface TextValueHolder {
    void setValue(String value);

    String getValue();
}
