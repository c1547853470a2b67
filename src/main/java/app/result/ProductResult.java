/*
 * A Result for an account name; with only a success value, getData returns null.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountName;

public class ProductResult extends Result<AccountName> {
    public ProductResult(AccountName data, boolean success) {
        super(data, success);
    }

    public ProductResult(boolean success) {
        super(success);
    }
}
