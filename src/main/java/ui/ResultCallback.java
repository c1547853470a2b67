package ui;

/**
 * Callback delivering the result of an operation.
 */
public interface ResultCallback<T> {


    /**
     * Notify the success of some operation
     */
    void onResult(final T data);

}
