/*
 * Holds one final int index. Any int value is accepted without a range check.
 */
package app.contract;

public class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
