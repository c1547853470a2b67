/*
 * Exposes a fixed success flag as AccountsReorder's isSuccess; building it from a null request
 * gives false.
 */
package quarilin

import quarilin.AccountsReorder as HasSuccess

import app.accounts.reorder2.AccountsReorderRequest

class SuccessState(private val success: Boolean) : HasSuccess {
    override val isSuccess: Boolean
        get() = success

    constructor(dataModel: AccountsReorderRequest?) : this(dataModel?.success ?: false)
}
