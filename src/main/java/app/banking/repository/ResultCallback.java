/*
 * Generic asynchronous result: onSuccess with a value, or onFailure with no cause.
 */
package app.banking.repository;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure();
}
