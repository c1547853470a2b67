/*
 * Supplies security-question strings through the CachedPresenter base. getOptions() hands the
 * callback to the inherited load(), and fetch() issues the login-status request.
 * SecurityQuestionsCallback turns that request's result into success or failure.
 */
package app.data

import api.model.SecurityQuestionsResponse
import app.banking.repository.OptionsRepository
import app.banking.repository.ResultCallback
import app.network.api.AuthenticationApi
import app.network.errors.SimpleCallback

class DefaultSecurityRepository(
    private val mSecurityService: AuthenticationApi
) : CachedPresenter<Array<String>>(), OptionsRepository {
    override fun getOptions(callback: ResultCallback<Array<String>>) {
        load(callback)
    }

    override fun fetch(callback: CachedPresenter.LoadCallback<Array<String>>, vararg params: String) {
        // The vararg params are ignored, because the request takes no arguments.
        mSecurityService.getLoginStatus(DefaultSecurityRepository.SecurityQuestionsCallback(callback))
    }

    private class SecurityQuestionsCallback(
        private val callback: CachedPresenter.LoadCallback<Array<String>>
    ) : SimpleCallback<SecurityQuestionsResponse>() {

        override fun onSuccess(securityQuestionsResponse: SecurityQuestionsResponse) {
            // A delivered response with success set to false is reported the same way as a
            // transport failure, so callers get a single failure path.
            if (securityQuestionsResponse != null && securityQuestionsResponse.success) {
                callback.onSuccess(securityQuestionsResponse.questions)
            } else {
                callback.onFailure()
            }
        }

        override fun onFailure() {
            callback.onFailure()
        }
    }
}
