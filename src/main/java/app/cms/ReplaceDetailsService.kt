/*
 * Fetches replacement credit card details for a given CMS key as a Single.
 */
package app.cms

import cardmodels.ReplaceCreditCardDetailsResponse
import io.reactivex.Single

interface ReplaceDetailsService {
    fun replaceDetails(replaceDetailsCMSKey: String): Single<ReplaceCreditCardDetailsResponse>
}
