/*
 * Picks, from the given accounts, those that the permission matrix marks as able to fund term
 * deposits. Each matrix entry is paired with an account by account number, and null input on
 * either side gives an empty array.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.helpers

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter

class TermDepositAccountsFilter : AccountsFilter {
    override fun filterAccounts(allowedAccounts: Array<AccountMatrixResponse.AccountMatrixEntry>?, allAccounts: Array<Account>?): Array<Account> {
        val filteredAccounts = mutableListOf<Account>()
        if (allowedAccounts != null && allAccounts != null) {
            val allowedAccountIdentifiers = allowedAccounts
                    .filter { allowedPlace -> allowedPlace.canFundTermDeposits }

            // Output follows matrix order, and find takes the first account with that number. An
            // entry with no matching account is skipped, and duplicate matrix entries add the same
            // account twice.
            allowedAccountIdentifiers.forEach { allowedPlace ->
                val account = allAccounts
                        .find { account -> account.number == allowedPlace.accountNumber }

                account?.let {
                    filteredAccounts.add(it)
                }
            }
        }
        return filteredAccounts.toTypedArray()
    }
}
