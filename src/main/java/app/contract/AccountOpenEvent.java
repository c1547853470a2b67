/*
 * Same shape as AccountEvent: the constructor takes (flag, account) and passes them to ValueEvent
 * as (account, flag).
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;

public class AccountOpenEvent extends ValueEvent<Account> {
    public AccountOpenEvent(boolean flag, Account value) {
        super(value, flag);
    }
}
