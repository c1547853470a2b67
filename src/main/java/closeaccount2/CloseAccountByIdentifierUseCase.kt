/*
 * Fetches the closing summary for one account identifier from the close-account repository. It
 * composes the shared error transformer onto the resulting Maybe, so callers see errors as that
 * transformer shapes them.
 */
package closeaccount2

import app.closeaccount.AccountClosingSummaryResponse
import app.rx.RxErrorTransformer
import closeaccount.CloseAccountRepository
import javax.inject.Inject
import io.reactivex.Maybe

class CloseAccountByIdentifierUseCase @Inject constructor(
        private val closeAccountService: CloseAccountRepository,
        private val authenticatedResponseTransformer: RxErrorTransformer) {

    fun getClosingSummary(accountIdentifier: String): Maybe<AccountClosingSummaryResponse> =
            closeAccountService.getClosingSummary(accountIdentifier)
                    .compose(authenticatedResponseTransformer.errorTransformer<AccountClosingSummaryResponse>())
}
