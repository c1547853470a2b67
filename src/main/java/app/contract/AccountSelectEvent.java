/*
 * Carries an Account and a flag. Arguments arrive as (flag, account) and are swapped when handed
 * to ValueEvent.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;

public class AccountSelectEvent extends ValueEvent<Account> {
    public AccountSelectEvent(boolean flag, Account value) {
        super(value, flag);
    }
}
