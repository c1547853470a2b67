/*
 * Connects AuthenticationApi to callers of security questions. Reading passes the correlation id
 * and sticky text to the inherited load, while submitting answers calls the API directly. Each API
 * reply is wrapped in a SimpleCallback that forwards only a non-null response with success set and
 * sends anything else to the caller's onFailure.
 */
package app.data

import app.network.api.AuthenticationApi
import app.base3.GaltetorQuestionsResponse
import galtetor.CorrelatedResponse
import app.network.errors.SimpleCallback
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion
import app.banking.repository.GaltetorApi
import app.banking.repository.ResultCallback

/**
 * Galtetor questions loaded through CachedPresenter, with fetch as its loader. The params arrive
 * as strings.
 */
class GaltetorQuestionRepository(mSecurityService: AuthenticationApi) : CachedPresenter<Array<GaltetorQuestion>>(), GaltetorApi {
    private val securityService = mSecurityService

    override fun fetch(callback: LoadCallback<Array<GaltetorQuestion>>, vararg params: String) {
        // params[0] is the correlation id and params[1] is sticky as text, in the order
        // getGaltetorQuestions passes them. Fewer than two params throws. Text other than "true"
        // gives false.
        securityService.requestSecurityCode(params[0], params[1].toBoolean(), object : SimpleCallback<GaltetorQuestionsResponse>() {
            override fun onSuccess(response: GaltetorQuestionsResponse) {
                // A null or unsuccessful response goes through this callback's own onFailure, so
                // the caller sees the same failure as a transport error.
                if (response != null && response.success) {
                    callback.onSuccess(response.questions)
                } else {
                    onFailure()
                }
            }

            override fun onFailure() {
                callback.onFailure()
            }
        })
    }

    /**
     * Not cached; on success the caller gets the correlation id from the response rather than the
     * questions.
     */
    override fun submitGaltetorAnswers(correlationId: String, questions: Array<GaltetorQuestion>, sticky: Boolean, callback: ResultCallback<String>) {
        securityService.saveGaltetorAnswers(correlationId, questions, sticky, object : SimpleCallback<CorrelatedResponse>() {
            override fun onSuccess(correlatedResponse: CorrelatedResponse) {
                if (correlatedResponse != null && correlatedResponse.success) {
                    callback.onSuccess(correlatedResponse.correlationId)
                } else {
                    onFailure()
                }
            }

            override fun onFailure() {
                callback.onFailure()
            }
        })
    }

    override fun storeGaltetorQuestions(galtetorQuestion: Array<GaltetorQuestion>) {
        // Clearing before put leaves the cache with this array alone instead of adding it beside
        // earlier ones.
        cache.clear()
        cache.put(galtetorQuestion)
    }

    override fun getGaltetorQuestions(correlationId: String, sticky: Boolean, callback: ResultCallback<Array<GaltetorQuestion>>) {
        // sticky becomes "true" or "false", which fetch turns back into the same Boolean.
        load(callback, correlationId, sticky.toString())
    }

}
