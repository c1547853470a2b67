/*
 * Holds a flag and an array of accounts; the array comes first in the two-argument constructor,
 * the reverse of the account array result's order.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;

public class AccountListResult {
    private boolean flag;
    private Account[] accounts;

    public AccountListResult(Account[] accounts, boolean flag){
        this.accounts = accounts;
        this.flag = flag;
    }

    /**
     * Leaves accounts null, so getAccounts returns null after this constructor.
     */
    public AccountListResult(boolean flag){
        this.flag = flag;
    }

    public Account[] getAccounts(){
        return accounts;
    }

    public boolean isFlag(){
        return flag;
    }
}
