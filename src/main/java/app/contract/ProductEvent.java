/*
 * Pairs an open-account response view model with a flag in (value, flag) order.
 */
package app.contract;

import accounts.maturity.OpenAccountResponseViewModel;

public class ProductEvent extends ValueEvent<OpenAccountResponseViewModel> {
    public ProductEvent(OpenAccountResponseViewModel value, boolean flag) {
        super(value, flag);
    }
}
