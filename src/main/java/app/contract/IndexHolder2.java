/*
 * Holds one final int index. Any int value is accepted without a range check.
 */
package app.contract;

public class IndexHolder2 {
    public final int index;

    public IndexHolder2(int index) {
        this.index = index;
    }
}
