package app.contract;

import accounts.maturity.OpenAccountResponse;

/**
 * Carries an open account response and a flag, in (value, flag) order.
 */
public class ProductEvent extends ValueEvent<OpenAccountResponse> {
    public ProductEvent(OpenAccountResponse value, boolean flag) {
        super(value, flag);
    }
}
