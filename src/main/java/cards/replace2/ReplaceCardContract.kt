package cards.replace2

import androidx.lifecycle.v_2
import cardmodels.ReplaceCreditCardDetailsResponse
import common.Resource
import nz.co.sytevio.mobile.infrastructure.features.cards.data.ReplaceReason
import openproduct.model.ReplaceCardResponse

/**
 * Every result may be null at three levels: the holder, the resource and the response inside it.
 */
interface ReplaceCardContract {
    fun getReplaceDetails(replaceDetailsCMSKey: String): v_2<Resource<ReplaceCreditCardDetailsResponse?>?>
    fun getReplaceCard(identifier: String, replaceReason: ReplaceReason?): v_2<Resource<ReplaceCardResponse?>?>
    fun clear()
    fun selectContact(number: String)
}
