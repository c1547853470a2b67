/*
 * Selects the accounts that may fund an external payment by matching matrix entries to accounts on
 * identifier.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;

public class PaymentSourceAccountsByIdentifierFilter implements AccountsFilter {

    @Override
    public Account[] filterAccounts(AccountMatrixResponse.AccountMatrixEntry[] matrix, Account[] allAccounts) {
        List<BaseAccount> accounts = new ArrayList<>();
        // If either array is null, the result is an empty array, not an exception.
        if (matrix != null && allAccounts != null) {
            // The output follows matrix order. Each entry that supports external payments adds at
            // most one account: the first one whose identifier matches. A matrix listing the same
            // identifier twice therefore adds that account twice.
            for (AccountMatrixResponse.AccountMatrixEntry entry : matrix) {
                if (entry.supportsExternalPayments) {
                    for (BaseAccount account : allAccounts) {
                        // equals is called on the entry's identifier, so each qualifying entry
                        // needs a non-null accountIdentifier.
                        if (entry.accountIdentifier.equals(account.identifier)) {
                            accounts.add(account);
                            break;
                        }
                    }
                }
            }
        }

        return accounts.toArray(new Account[accounts.size()]);
    }
}
