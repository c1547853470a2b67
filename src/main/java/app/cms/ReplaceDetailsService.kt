package app.cms

import cardmodels.ReplaceCreditCardDetailsResponse
import je.o_2

/**
 * Returns the replacement credit card details stored under the given CMS key.
 */
internal interface ReplaceDetailsService {
    fun replaceDetails(replaceDetailsCMSKey: String): o_2<ReplaceCreditCardDetailsResponse>
}
