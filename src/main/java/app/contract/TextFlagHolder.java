/*
 * Standalone holder of a text and a flag. Its package-private constructor takes the flag first.
 */
package app.contract;

public class TextFlagHolder {
    public final String text;
    public final boolean flag;

    TextFlagHolder(boolean flag, String text) {
        this.text = text;
        this.flag = flag;
    }
}
