/*
 * Keeps the source accounts that can transfer to one fixed target account, matching by account
 * number. Each account is paired with the first matrix entry whose accountNumber equals its
 * number, and is kept if that entry lists the target number. For example, target "T" with entries
 * A→[T] and B→[U] gives [A].
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter

class TransferSourceAccountsWithTargetFilterUsingAccountNumber(
    private val mTargetAccountNumber: String
) : AccountsFilter {

    override fun filterAccounts(
        matrices: Array<AccountMatrixResponse.AccountMatrixEntry>,
        accounts: Array<Account>,
    ): Array<Account> {
        return mutableListOf<Account>().apply {
            for (account in accounts) {
                for (transferSourceMatrix in matrices) {
                    if (transferSourceMatrix.accountNumber == account.number) {
                        for (transferTargetAccount in transferSourceMatrix.targetableAccounts) {
                            if (mTargetAccountNumber == transferTargetAccount.accountNumber) {
                                add(account)
                                break
                            }
                        }
                        // Stops at the first matching entry, so duplicate entries for one number
                        // are not searched.
                        break
                    }
                }
            }
        }.toTypedArray()
    }
}
