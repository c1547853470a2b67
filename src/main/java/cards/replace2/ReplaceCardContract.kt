/*
 * Declares the card replacement calls. Each fetch returns MutableLiveData of a Resource for its
 * response, one by content key and one by card identifier and reason. It also declares clear and
 * selectContact.
 */
package cards.replace2

import androidx.lifecycle.MutableLiveData
import cardmodels.ReplaceCreditCardDetailsResponse
import resource.Resource
import nz.co.sytevio.mobile.infrastructure.features.cards.data.ReplaceReason
import openproduct.model.ReplaceCardResponse

interface ReplaceCardContract {
    fun getReplaceDetails(replaceDetailsCMSKey: String): MutableLiveData<Resource<ReplaceCreditCardDetailsResponse>>
    fun getReplaceCard(identifier: String, replaceReason: ReplaceReason): MutableLiveData<Resource<ReplaceCardResponse>>
    fun clear()
    fun selectContact(number: String?)
}
