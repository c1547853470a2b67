/*
 * Holds an array of direct debits and a flag directly, without extending ValueEvent. The array
 * reference is stored as given, with no copy and no null check.
 */
package app.contract;

import app.directdebit.DirectDebitsResponse;

public class ArrayFlagEvent {
    public final DirectDebitsResponse.DirectDebit[] data;
    public final boolean flag;

    public ArrayFlagEvent(DirectDebitsResponse.DirectDebit[] data, boolean flag) {
        this.data = data;
        this.flag = flag;
    }
}
