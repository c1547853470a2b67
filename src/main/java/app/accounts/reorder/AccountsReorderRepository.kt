package app.accounts.reorder

import app.accounts.reorder2.AccountsOrderRequest
import app.accounts.reorder2.AccountsReorderRequest
import app.rx.SchedulerProvider
import je.f_2
import my.a_2
import my.o_2

class AccountsReorderRepository(
    private val accountsReorderAPI: AccountsReorderApi,
    private val schedulerProvider: SchedulerProvider
) {

    fun reorderAccounts(request: AccountsOrderRequest): f_2<AccountsReorderRequest> {
        // The API result goes through the scheduler provider's flowable transformer, so callers
        // receive it with that scheduling already applied.
        return accountsReorderAPI.reorderAccounts(request).c(schedulerProvider.flowableTransformer())
    }

    interface AccountsReorderApi {

        @o_2("Accounts/Reorder")
        fun reorderAccounts(@a_2 request: AccountsOrderRequest): f_2<AccountsReorderRequest>
    }

}
