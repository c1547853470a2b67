/*
 * Mutable counter. count starts at zero and any caller can change it directly.
 */
package app.contract;

public class CounterHolder {
    public int count = 0;
}
