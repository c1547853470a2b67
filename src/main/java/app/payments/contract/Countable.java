/*
 * Contract for an object that reports an int count through getCount.
 */
package app.payments.contract;

public interface Countable {
    int getCount();
}
