/*
 * Generic base holding only a value. Its package-private constructor is used by IntegerEvent.
 */
package app.contract;

public class ValueHolder<T> {
    public final T value;

    ValueHolder(T value) {
        this.value = value;
    }
}
