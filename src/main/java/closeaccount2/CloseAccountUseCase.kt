/*
 * Sends a close-account request through the repository and composes the shared error transformer
 * onto the Maybe result. The result type is CloseAccountModel, imported here under the name
 * CloseAccountResponse.
 */
package closeaccount2

import app.closeaccount.CloseAccountRequest
import app.closeaccount.CloseAccountModel as CloseAccountResponse
import app.rx.RxErrorTransformer
import closeaccount.CloseAccountRepository
import javax.inject.Inject
import io.reactivex.Maybe

class CloseAccountUseCase @Inject constructor(
        private val closeAccountService: CloseAccountRepository,
        private val authenticatedResponseTransformer: RxErrorTransformer) {

    fun closeAccount(request: CloseAccountRequest): Maybe<CloseAccountResponse> =
            closeAccountService.closeAccount(request)
                    .compose(authenticatedResponseTransformer.errorTransformer<CloseAccountResponse>())
}
