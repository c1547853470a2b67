package app.contract;

/**
 * Sets a single text, or a text paired with a fund name.
 */
public interface TextActions {
    void setText(String text);
    void setTextPair(String text, String fundName);
}
