/*
 * Keeps the accounts whose matrix entry, matched by account number, lists any targetable account
 * flagged isVariableHomeLoan. The result keeps the input order.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse

class HomeLoanPaymentAccountsFilter : AccountsFilter {

    override fun filterAccounts(
        matrix: Array<AccountMatrixResponse.AccountMatrixEntry>,
        accounts: Array<Account>,
    ): Array<Account> {
        return mutableListOf<Account>().apply {
            accounts.forEach { account ->
                for (homeLoanSourceMatrix in matrix) {
                    if (account.number == homeLoanSourceMatrix.accountNumber
                        && homeLoanSourceMatrix.targetableAccounts.any { it.isVariableHomeLoan }) {
                        add(account)
                        // Ends the entry scan once the account is added, so an account with
                        // several qualifying entries appears only once.
                        break
                    }
                }
            }
        }.toTypedArray()
    }
}
