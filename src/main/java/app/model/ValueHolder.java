/*
 * Abstract base that stores one value of type T given to the constructor.
 */
package app.model;

public abstract class ValueHolder<T> {

    private T value;

    public ValueHolder(final T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
