/*
 * Keeps the source accounts that can transfer to one fixed target account, matching accounts to
 * matrix entries and targets by identifier. Each account is paired with the first matrix entry
 * that has the same identifier, and is kept if that entry lists the target identifier among its
 * targetable accounts. The result keeps the input order.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse
import nz.co.sytevio.mobile.ui.payTransfer.helpers.accountfilters.AccountsFilter

class TransferSourceAccountsWithTargetFilterUsingAccountIdentifier(
    private val mTargetAccountIdentifier: String
) : AccountsFilter {

    override fun filterAccounts(
        matrices: Array<AccountMatrixResponse.AccountMatrixEntry>,
        accounts: Array<Account>,
    ): Array<Account> {
        return mutableListOf<Account>().apply {
            for (account in accounts) {
                for (transferSourceMatrix in matrices) {
                    if (transferSourceMatrix.accountIdentifier == account.identifier) {
                        for (transferTargetAccount in transferSourceMatrix.targetableAccounts) {
                            if (mTargetAccountIdentifier == transferTargetAccount.accountIdentifier) {
                                add(account)
                                break
                            }
                        }
                        // Only the first matrix entry for an account is ever checked, so a later
                        // entry with the same identifier is never reached.
                        break
                    }
                }
            }
        }.toTypedArray()
    }
}
