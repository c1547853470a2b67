/*
 * Fetches CMS content by key and turns its JSON into a replace-card-details response. The
 * repository's Single gets the scheduler transformer first, and parsing then runs in map. If Gson
 * throws on bad JSON, that error is delivered through the Single's error path rather than thrown
 * to the caller.
 */
package app.cms2

import app.banking.repository.CmsContentRepository
import app.cms.ReplaceDetailsService
import app.rx.SchedulerProvider
import cardmodels.ReplaceCreditCardDetailsResponse
import com.google.gson.Gson
import io.reactivex.Single

class CmsReplaceDetailsLoader(
    private val cmsContentRepository: CmsContentRepository,
    private val schedulerProvider: SchedulerProvider
) : ReplaceDetailsService {

    override fun replaceDetails(
        replaceDetailsCMSKey: String
    ): Single<ReplaceCreditCardDetailsResponse> {
        return cmsContentRepository.getCmsContent(replaceDetailsCMSKey)
            .compose(schedulerProvider.singleTransformer())
            .map { cmsResponse -> cmsResponse.parseReplaceDetails() }
    }

    private fun String.parseReplaceDetails(): ReplaceCreditCardDetailsResponse {
        // A new Gson instance is created on every parse.
        return Gson().fromJson(this, ReplaceCreditCardDetailsResponse::class.java)
    }
}
