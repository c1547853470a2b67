package accounts.reorder2

import quarilin.AccountsReorder
import quarilin.OrderedIdentifier
import je.o_2

/**
 * The list, its items and the returned value may all be null here.
 */
interface AccountsReorderContract {
    fun reorderAccounts(reorderedList: List<OrderedIdentifier?>?): o_2<AccountsReorder?>?
    fun reset()
    fun dispose()
}
