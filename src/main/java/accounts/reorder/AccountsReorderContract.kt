package accounts.reorder

import accounts.reorder2.ReorderAccountsContract

/**
 * Adds nothing to ReorderAccountsContract; it only gives this flow its own type.
 */
interface AccountsReorderContract : ReorderAccountsContract
