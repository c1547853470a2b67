/*
 * Holds one final text. A null value is stored as is.
 */
package app.contract;

public class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
