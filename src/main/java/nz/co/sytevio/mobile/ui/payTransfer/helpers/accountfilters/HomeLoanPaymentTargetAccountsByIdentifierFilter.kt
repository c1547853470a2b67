/*
 * Lists the variable home loans that one source account, given by identifier, can pay. It finds
 * the source's matrix entry and looks up each targetable account in accounts by identifier. A
 * target that is missing, or is not a variable home loan, falls back to the source account's
 * nominated home loan, which is built as a new Account. If no entry matches the source identifier,
 * the result is empty.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse

class HomeLoanPaymentTargetAccountsByIdentifierFilter(
    private val mSourceAccountIdentifier: String?
) : AccountsFilter {

    override fun filterAccounts(
        matrix: Array<AccountMatrixResponse.AccountMatrixEntry>,
        accounts: Array<Account>,
    ): Array<Account> {
        mutableListOf<Account>().apply {
            findMatrixByIdentifier(matrix)?.let { homeLoanSourceMatrix ->
                homeLoanSourceMatrix.targetableAccounts.forEach { targetAccount ->
                    findAccountByIdentifier(accounts, targetAccount.accountIdentifier)?.takeIf { it.isVariableHomeLoan }?.let {
                        add(it)
                    } ?: run {
                        // Fall back to the source account's nominated home loan
                        findAccountByIdentifier(accounts, mSourceAccountIdentifier)?.let {
                            if (targetAccount.accountNumber == it.nomNumber
                                && targetAccount.isVariableHomeLoan
                            ) {
                                // For example, a variable-home-loan target with accountNumber
                                // "N1", where the source's nomNumber is also "N1", yields a new
                                // Account numbered "N1" that takes its name from nomName and has
                                // isNominatedAccount set.
                                val nominatedHomeLoan = Account().apply {
                                    number = it.nomNumber
                                    name = it.nomName
                                    isNominatedAccount = true
                                }
                                add(nominatedHomeLoan)
                            }
                        }
                    }
                }
            }
            // This returns from filterAccounts itself, because apply is inline; the list built so
            // far becomes the result.
            return toTypedArray()
        }
    }

    private fun findAccountByIdentifier(
        allAccounts: Array<Account>,
        accountIdentifier: String?,
    ): Account? {
        return allAccounts.firstOrNull { it.identifier == accountIdentifier }
    }

    private fun findMatrixByIdentifier(
        matrix: Array<AccountMatrixResponse.AccountMatrixEntry>,
    ): AccountMatrixResponse.AccountMatrixEntry? {
        return matrix.firstOrNull { it.accountIdentifier == mSourceAccountIdentifier }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val filter = other as HomeLoanPaymentTargetAccountsByIdentifierFilter
        return mSourceAccountIdentifier == filter.mSourceAccountIdentifier
    }

    override fun hashCode(): Int {
        // A null source identifier hashes to 0 through Kotlin's nullable hashCode, matching
        // equals, which treats two null identifiers as equal.
        return mSourceAccountIdentifier.hashCode()
    }
}
