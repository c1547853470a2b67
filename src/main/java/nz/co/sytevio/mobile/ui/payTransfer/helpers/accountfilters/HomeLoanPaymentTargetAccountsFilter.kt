/*
 * Lists the variable home loans that one source account, given by account number, can pay. It
 * locates the source's matrix entry by number and resolves each targetable account against
 * accounts by number. Flagged matches are added as they are. Any other target falls back to the
 * source account's nominated home loan when the numbers line up. If no entry has the source
 * number, the result is empty.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse

class HomeLoanPaymentTargetAccountsFilter(
    private val mSourceAccountNumber: String?
) : AccountsFilter {

    override fun filterAccounts(
        matrix: Array<AccountMatrixResponse.AccountMatrixEntry>,
        accounts: Array<Account>,
    ): Array<Account> {
        return mutableListOf<Account>().apply {
            findMatrixByNumber(matrix)?.let { homeLoanSourceMatrix ->
                homeLoanSourceMatrix.targetableAccounts.forEach { targetAccount ->
                    findAccountByNumber(accounts, targetAccount.accountNumber)?.takeIf { it.isVariableHomeLoan }?.let {
                        add(it)
                    }
                        ?: run {
                            // Fall back to the source account's nominated home loan
                            findAccountByNumber(accounts, mSourceAccountNumber)?.let {
                                // The synthesised entry needs both conditions. For example, the
                                // source nomNumber "N1" and a flagged target "N1" give an Account
                                // numbered "N1" with isNominatedAccount true, while an unflagged
                                // target "N1" adds nothing.
                                if (targetAccount.accountNumber == it.nomNumber
                                    && targetAccount.isVariableHomeLoan) {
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
        }.toTypedArray()
    }

    private fun findAccountByNumber(allAccounts: Array<Account>, number: String?): Account? {
        // Returns the first account whose number matches, so duplicate numbers resolve to the
        // earliest account in the array.
        return allAccounts.firstOrNull { it.number == number }
    }

    private fun findMatrixByNumber(
        matrix: Array<AccountMatrixResponse.AccountMatrixEntry>,
    ): AccountMatrixResponse.AccountMatrixEntry? {
        return matrix.firstOrNull { it.accountNumber == mSourceAccountNumber }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val filter = other as HomeLoanPaymentTargetAccountsFilter
        return mSourceAccountNumber == filter.mSourceAccountNumber
    }

    override fun hashCode(): Int {
        // A null source number hashes to 0 through Kotlin's nullable hashCode, consistent with
        // equals.
        return mSourceAccountNumber.hashCode()
    }
}
