/*
 * Holds one final int index. Any int value is accepted without a range check.
 */
package app.contract;

public class IndexHolder3 {
    public final int index;

    public IndexHolder3(int index) {
        this.index = index;
    }
}
