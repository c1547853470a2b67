/*
 * Declares reordering accounts as a Single, plus reset and dispose calls for its implementer.
 */
package accounts.reorder2

import quarilin.AccountsReorder
import quarilin.OrderedIdentifier
import io.reactivex.Single

interface AccountsReorderContract {
    fun reorderAccounts(reorderedList: List<OrderedIdentifier>): Single<AccountsReorder>
    fun reset()
    fun dispose()
}
