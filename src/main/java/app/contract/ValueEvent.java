/*
 * Generic base pairing a value of type T with a flag. Both are final and set once.
 */
package app.contract;

public class ValueEvent<T> {
    public final T value;
    public final boolean flag;

    public ValueEvent(T value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
