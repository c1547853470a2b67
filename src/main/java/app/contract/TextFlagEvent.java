/*
 * Adds a text to FlagHolder's flag, taken in (flag, text) order.
 */
package app.contract;

public class TextFlagEvent extends FlagHolder {
    public final String text;

    public TextFlagEvent(boolean flag, String text) {
        super(flag);
        this.text = text;
    }
}
