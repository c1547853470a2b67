/*
 * Selects the accounts that may fund an external payment by matching matrix entries to accounts on
 * account number.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;

public class PaymentSourceAccountsFilter implements AccountsFilter {

    @Override
    public Account[] filterAccounts(AccountMatrixResponse.AccountMatrixEntry[] accountMatrix, Account[] allAccounts) {
        List<Account> accounts = new ArrayList<>();

        // A null matrix or a null account list gives an empty result.
        if (accountMatrix != null && allAccounts != null) {
            // The result is in matrix order, one account per qualifying entry. For example,
            // qualifying entries for numbers 12 and 34, in that order, yield the accounts numbered
            // 12 and 34, in that order. Accounts with no qualifying entry are left out.
            for (AccountMatrixResponse.AccountMatrixEntry entry : accountMatrix) {
                if (entry.supportsExternalPayments) {
                    for (Account account : allAccounts) {
                        // The entry's accountNumber is the receiver of equals, so each qualifying
                        // entry needs one.
                        if (entry.accountNumber.equals(account.number)) {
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
