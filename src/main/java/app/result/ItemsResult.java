/*
 * A Result for an array of direct debits; without data, getData returns null rather than an empty
 * array.
 */
package app.result;

import app.directdebit.DirectDebitsResponse;

public class ItemsResult extends Result<DirectDebitsResponse.DirectDebit[]> {
    public ItemsResult(DirectDebitsResponse.DirectDebit[] data, boolean success) {
        super(data, success);
    }

    public ItemsResult(boolean success) {
        super(success);
    }
}
