/*
 * Contract over a set of accounts: lookups by id or number, the full array, an emptiness check and
 * permission checks per account name or balance. One account loads asynchronously through
 * ResultCallback and all accounts through SimpleCallback, while refresh, select and reset return
 * nothing.
 */
package app.banking.repository;

import api.model.AccountBalance;
import app.network.errors.SimpleCallback;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountName;

public interface AccountsView extends BaseView {
    boolean isAllowed(String accountId, AccountName accountName);

    void refreshAccounts();

    void selectAccount(String accountId);

    Account[] getAccounts();

    Account getAccountById(String accountId);

    void loadAccount(String accountId, ResultCallback<Account> callback);

    void loadAccounts(SimpleCallback<Account[]> callback);

    boolean isTransactionAllowed(AccountBalance balance);

    Account getAccountByNumber(String accountNumber);

    void reset();

    boolean hasAccounts();
}
