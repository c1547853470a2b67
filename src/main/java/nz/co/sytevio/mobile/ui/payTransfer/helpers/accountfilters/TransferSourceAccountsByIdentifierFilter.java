/*
 * Selects the accounts that can start a transfer: those whose identifier appears in a matrix entry
 * with at least one targetable account.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;

public class TransferSourceAccountsByIdentifierFilter implements AccountsFilter {

    @Override
    public Account[] filterAccounts(AccountMatrixResponse.AccountMatrixEntry[] accountMatrix, Account[] allAccounts) {
        List<BaseAccount> accounts = new ArrayList<>();

        // Precondition: both arrays are non-null. The result keeps account order and lists each
        // account at most once, because the break stops at the account's first qualifying entry.
        for (BaseAccount account : allAccounts) {
            for (AccountMatrixResponse.AccountMatrixEntry entry : accountMatrix) {
                // An entry with an empty targetableAccounts array does not qualify an account. The
                // array itself must be non-null once the identifiers match.
                if (account.identifier.equals(entry.accountIdentifier) && entry.targetableAccounts.length > 0) {
                    accounts.add(account);
                    break;
                }
            }
        }

        return accounts.toArray(new Account[accounts.size()]);
    }
}
