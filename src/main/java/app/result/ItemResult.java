/*
 * A Result for a single direct debit detail; the success-only constructor leaves getData returning
 * null.
 */
package app.result;

import app.directdebit.DirectDebitDetailsResponse;

public class ItemResult extends Result<DirectDebitDetailsResponse.DirectDebitDetail> {
    public ItemResult(DirectDebitDetailsResponse.DirectDebitDetail data, boolean success) {
        super(data, success);
    }

    public ItemResult(boolean success) {
        super(success);
    }
}
