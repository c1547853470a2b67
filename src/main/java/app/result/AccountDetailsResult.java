/*
 * Specialises Result for an account name update request and adds only constructors; the
 * success-only form leaves getData returning null.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountNameUpdateRequest;

public class AccountDetailsResult extends Result<AccountNameUpdateRequest> {
    public AccountDetailsResult(AccountNameUpdateRequest data, boolean success) {
        super(data, success);
    }
    public AccountDetailsResult(boolean success) {
        super(success);
    }
}
