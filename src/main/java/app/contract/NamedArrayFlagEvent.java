/*
 * Adds a names array to TextFlagHolder's flag and text. The constructor order is flag, text,
 * names.
 */
package app.contract;

public class NamedArrayFlagEvent extends TextFlagHolder {
    public final String[] names;

    public NamedArrayFlagEvent(boolean flag, String text, String[] names) {
        super(flag, text);
        this.names = names;
    }
}
