/*
 * Fetches an account's closing summary and posts a close-account request through a
 * Retrofit-declared API. Each returned Maybe is passed through the scheduler provider's
 * transformer before callers get it.
 */
package closeaccount

import app.closeaccount.AccountClosingSummaryResponse
import app.closeaccount.CloseAccountModel
import app.closeaccount.CloseAccountRequest
import retrofit2.http.Body as BodyParam
import retrofit2.http.GET as GetRequest
import retrofit2.http.POST as PostRequest
import retrofit2.http.Query as QueryParam
import io.reactivex.Maybe
import app.rx.SchedulerProvider

class CloseAccountRepository constructor(private val closeAccountAPI: CloseAccountApi,
                                         private val schedulerProvider: SchedulerProvider) {

    fun getClosingSummary(accountIdentifier: String): Maybe<AccountClosingSummaryResponse> =
            closeAccountAPI.getClosingSummary(accountIdentifier).compose(schedulerProvider.flowableTransformer())

    fun closeAccount(request: CloseAccountRequest): Maybe<CloseAccountModel> =
            closeAccountAPI.closeAccount(request).compose(schedulerProvider.flowableTransformer())

    /**
     * Retrofit builds this implementation. The summary call sends accountIdentifier as a GET query
     * parameter, and the close call serializes the request as the POST body.
     */
    interface CloseAccountApi {
        @GetRequest("Accounts/ClosingSummary")
        fun getClosingSummary(@QueryParam("accountIdentifier") accountIdentifier: String): Maybe<AccountClosingSummaryResponse>

        @PostRequest("Accounts/Close")
        fun closeAccount(@BodyParam body: CloseAccountRequest): Maybe<CloseAccountModel>
    }
}
