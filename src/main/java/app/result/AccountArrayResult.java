/*
 * Pairs a boolean flag with an optional array of account matrix entries, stored as the reference
 * the caller passed; the flag-only constructor leaves the array null, so getAccounts can return
 * null.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;

public class AccountArrayResult {
    private boolean flag;
    private AccountMatrixResponse.AccountMatrixEntry[] accounts;

    public AccountArrayResult(boolean flag, AccountMatrixResponse.AccountMatrixEntry[] accounts) {
        this.flag = flag;
        this.accounts = accounts;
    }

    public AccountArrayResult(boolean flag) {
        this.flag = flag;
    }

    public AccountMatrixResponse.AccountMatrixEntry[] getAccounts() {
        return accounts;
    }

    public boolean isFlag() {
        return flag;
    }
}
