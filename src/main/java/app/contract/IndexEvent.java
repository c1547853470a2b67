/*
 * Holds one final int index. Any int, including negative values, is stored unchecked.
 */
package app.contract;

public class IndexEvent {
    public final int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
