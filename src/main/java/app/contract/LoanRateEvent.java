/*
 * Pairs a LoanRate with a flag. Both arguments go to ValueEvent unchanged.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate;

public class LoanRateEvent extends ValueEvent<LoanRate> {
    public LoanRateEvent(LoanRate value, boolean flag) {
        super(value, flag);
    }
}
