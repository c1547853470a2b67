/*
 * Adds one name to TextFlagHolder's flag and text. The owner argument is stored as name.
 */
package app.contract;

public class NamedFlagEvent extends TextFlagHolder {
    public final String name;

    public NamedFlagEvent(boolean flag, String text, String owner) {
        super(flag, text);
        this.name = owner;
    }
}
