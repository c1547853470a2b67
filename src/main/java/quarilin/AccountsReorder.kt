package quarilin

/**
 * The outcome of saving a new account order: whether the bank accepted it.
 */
interface AccountsReorder {
    val isSuccess: Boolean
}
