/*
 * Pairs a loan rates response with a flag in (value, flag) order.
 */
package app.contract;

import api.model.LoanRatesResponse;

public class SelectionEvent extends ValueEvent<LoanRatesResponse> {
    public SelectionEvent(LoanRatesResponse value, boolean flag) {
        super(value, flag);
    }
}
