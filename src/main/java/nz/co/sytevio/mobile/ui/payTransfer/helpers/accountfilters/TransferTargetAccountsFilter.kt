/*
 * Lists the accounts one source account can transfer to, read from the source's matrix entry. The
 * source is located by identifier when sourceAccountIdentifier passes AppUtils.isNotBlank, and
 * otherwise by sourceAccountNumber. That same choice decides how the source account itself is
 * found. Each targetable account is resolved against accounts by its own identifier, or by its
 * number when the identifier is blank. Unresolved targets fall back to the source's nominated
 * account. Unlike the home loan filters, no account type is checked.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters

import app.support.AppUtils
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse

class TransferTargetAccountsFilter(
    private val sourceAccountNumber: String? = null,
    private val sourceAccountIdentifier: String? = null,
) : AccountsFilter {

    override fun filterAccounts(
        matrix: Array<AccountMatrixResponse.AccountMatrixEntry>,
        accounts: Array<Account>,
    ): Array<Account> {

        return mutableListOf<Account>().apply {

            // The identifier takes priority. A filter built with both values is searched only by
            // identifier, and the number is used only when the identifier is blank.
            val matchedMatrix =
                if (AppUtils.isNotBlank(sourceAccountIdentifier)) {
                    findMatrixByIdentifier(matrix)
                } else {
                    findMatrixByNumber(matrix)
                }

            matchedMatrix?.run {
                for (account in this.targetableAccounts) {
                    // Each target chooses its lookup key on its own, apart from how the source was
                    // found, so a source matched by identifier can still list targets resolved by
                    // number.
                    val targetAccount =
                        if (AppUtils.isNotBlank(account.accountIdentifier)) {
                            findAccountByIdentifier(accounts, account.accountIdentifier)
                        } else {
                            findAccountByNumber(accounts, account.accountNumber)
                        }

                    targetAccount?.let {
                        add(it)
                    } ?: run {

                        // Fall back to the source account's nominated account
                        val sourceAccount =
                            if (AppUtils.isNotBlank(sourceAccountIdentifier)) {
                                findAccountByIdentifier(accounts, sourceAccountIdentifier)
                            } else {
                                findAccountByNumber(accounts, sourceAccountNumber)
                            }

                        sourceAccount?.let {
                            // Only an unresolved target whose accountNumber equals the source's
                            // nomNumber is added, as a new Account. For example, nomNumber "N1"
                            // and an unresolved target "N1" add an Account numbered "N1" with
                            // isNominatedAccount set, while other unresolved targets are dropped.
                            if (account.accountNumber == it.nomNumber) {
                                val nominatedAccount = Account().apply {
                                    number = it.nomNumber
                                    name = it.nomName
                                    isNominatedAccount = true
                                }
                                add(nominatedAccount)
                            }
                        }
                    }
                }
            }
        }.toTypedArray()
    }

    private fun findAccountByIdentifier(
        allAccounts: Array<Account>,
        accountIdentifier: String?,
    ): Account? {
        return allAccounts.firstOrNull { it?.identifier == accountIdentifier }
    }

    private fun findAccountByNumber(allAccounts: Array<Account>, number: String?): Account? {
        return allAccounts.firstOrNull { it?.number == number }
    }

    private fun findMatrixByIdentifier(
        matrix: Array<AccountMatrixResponse.AccountMatrixEntry>,
    ): AccountMatrixResponse.AccountMatrixEntry? {
        return matrix.firstOrNull { it?.accountIdentifier == sourceAccountIdentifier }
    }

    private fun findMatrixByNumber(
        matrix: Array<AccountMatrixResponse.AccountMatrixEntry>,
    ): AccountMatrixResponse.AccountMatrixEntry? {
        return matrix.firstOrNull { it?.accountNumber == sourceAccountNumber }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as TransferTargetAccountsFilter
        return sourceAccountNumber == that.sourceAccountNumber && sourceAccountIdentifier == that.sourceAccountIdentifier
    }

    /**
     * Hashes only sourceAccountNumber. Filters that are equal under equals share that number, so
     * equal filters still hash alike.
     */
    override fun hashCode(): Int {
        return sourceAccountNumber.hashCode()
    }
}
