/*
 * Sends an accounts reorder request through the Retrofit interface below and passes the resulting
 * Maybe through the scheduler provider's transformer.
 */
package app.accounts.reorder

import app.accounts.reorder2.AccountsOrderRequest
import app.accounts.reorder2.AccountsReorderRequest
import app.rx.SchedulerProvider
import io.reactivex.Maybe
import retrofit2.http.Body
import retrofit2.http.POST

class AccountsReorderRepository(
    private val accountsReorderAPI: AccountsReorderApi,
    private val schedulerProvider: SchedulerProvider
) {

    fun reorderAccounts(request: AccountsOrderRequest): Maybe<AccountsReorderRequest> {
        return accountsReorderAPI.reorderAccounts(request).compose(schedulerProvider.flowableTransformer())
    }

    interface AccountsReorderApi {

        /**
         * The relative path resolves against the Retrofit base URL, and the request object is
         * serialized as the POST body.
         */
        @POST("Accounts/Reorder")
        fun reorderAccounts(@Body request: AccountsOrderRequest): Maybe<AccountsReorderRequest>
    }

}
