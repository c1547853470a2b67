/*
 * Holds one final text. It has the same shape as TextHolder but is a separate class.
 */
package app.contract;

public class TextHolder2 {
    public final String text;

    public TextHolder2(String text) {
        this.text = text;
    }
}
