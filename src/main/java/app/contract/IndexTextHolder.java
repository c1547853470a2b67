/*
 * Pairs an int index with a text. Neither is validated, so a null text is kept as null.
 */
package app.contract;

public class IndexTextHolder {
    public final int index;
    public final String text;

    public IndexTextHolder(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
