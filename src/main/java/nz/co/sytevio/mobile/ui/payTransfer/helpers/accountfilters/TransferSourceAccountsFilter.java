/*
 * Selects the accounts that can start a transfer by matching account numbers against matrix
 * entries that list at least one targetable account.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;

public class TransferSourceAccountsFilter implements AccountsFilter {

    @Override
    public Account[] filterAccounts(AccountMatrixResponse.AccountMatrixEntry[] accountMatrix, Account[] allAccounts) {
        List<Account> accounts = new ArrayList<>();

        // The outer loop runs over accounts, so the output follows account order with each account
        // at most once. Neither array may be null.
        for (Account account : allAccounts) {
            for (AccountMatrixResponse.AccountMatrixEntry entry : accountMatrix) {
                // The account's number is the receiver of equals, so every account needs a number.
                if (account.number.equals(entry.accountNumber) && entry.targetableAccounts.length > 0) {
                    accounts.add(account);
                    break;
                }
            }
        }

        return accounts.toArray(new Account[accounts.size()]);
    }
}
