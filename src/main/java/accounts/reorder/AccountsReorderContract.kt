/*
 * Alias of the reorder2 AccountsReorderContract that declares no members of its own.
 */
package accounts.reorder



interface AccountsReorderContract : accounts.reorder2.AccountsReorderContract
