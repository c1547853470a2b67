/*
 * Sends an accounts order request to the reorder repository and passes the resulting Maybe through
 * the error transformer before returning it.
 */
package app.accounts.reorder3

import app.accounts.reorder.AccountsReorderRepository
import app.accounts.reorder2.AccountsOrderRequest
import app.accounts.reorder2.AccountsReorderRequest
import app.rx.RxErrorTransformer
import io.reactivex.Maybe
import javax.inject.Inject

class AccountsReorderUseCase @Inject constructor(
    private val accountsReorderService: AccountsReorderRepository,
    private val authenticatedResponseTransformer: RxErrorTransformer
) {
    /**
     * Errors reach the caller only after passing through errorTransformer().
     */
    fun reorder(request: AccountsOrderRequest): Maybe<AccountsReorderRequest> {
        return accountsReorderService.reorderAccounts(request)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }
}
