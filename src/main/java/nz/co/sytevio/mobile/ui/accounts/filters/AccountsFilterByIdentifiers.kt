/*
 * Narrows an array of accounts to those whose identifier is in a given list, and gives these
 * filters value equality based on that list.
 */
package nz.co.sytevio.mobile.ui.accounts.filters

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter

class AccountsFilterByIdentifiers(private val accountIdentifiers: List<String>) : AccountsFilter {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AccountsFilterByIdentifiers

        if (accountIdentifiers != other.accountIdentifiers) return false

        return true
    }

    /**
     * The account matrices are ignored, and a null accounts array yields an empty result. Output
     * keeps the input order: identifiers [B, A] over accounts [A, B, C] return [A, B].
     */
    override fun filterAccounts(accountMatrices: Array<AccountMatrixResponse.AccountMatrixEntry>, accounts: Array<Account>?): Array<Account> {
        return accounts.orEmpty()
                .filter { account -> accountIdentifiers.contains(account.identifier) }
                .toTypedArray()
    }

    override fun hashCode(): Int = accountIdentifiers.hashCode()
}
