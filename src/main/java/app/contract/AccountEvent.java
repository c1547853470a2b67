/*
 * Carries an Account with a boolean flag. The constructor takes the flag first and hands both to
 * ValueEvent in the opposite order.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;

public class AccountEvent extends ValueEvent<Account> {
    public AccountEvent(boolean flag, Account value) {
        super(value, flag);
    }
}
