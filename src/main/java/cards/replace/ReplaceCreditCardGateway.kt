/*
 * Implements the credit card replacement contract by forwarding each call unchanged to a
 * ReplaceCardViewModel. Contact selection, the CMS details lookup, the replace request and
 * clearing all run there.
 */
package cards.replace

import androidx.lifecycle.MutableLiveData
import cards.replace2.ReplaceCardViewModel
import cardmodels.ReplaceCreditCardDetailsResponse
import resource.Resource
import nz.co.sytevio.mobile.infrastructure.features.cards.data.ReplaceReason
import openproduct.model.ReplaceCardResponse

class ReplaceCreditCardGateway(
    private val replaceCreditCardInteractor: ReplaceCardViewModel
) : ReplaceCreditCardContract {

    override fun selectContact(contactId: String?) {
        replaceCreditCardInteractor.selectContact(contactId)
    }

    /**
     * Returns the view model's own MutableLiveData, so callers observe the same instance the view
     * model updates.
     */
    override fun getReplaceDetails(replaceDetailsCMSKey: String):
            MutableLiveData<Resource<ReplaceCreditCardDetailsResponse>> =
        replaceCreditCardInteractor.getReplaceDetails(replaceDetailsCMSKey)

    /**
     * Identifier and reason pass through unchanged, and the result LiveData comes straight from
     * the view model.
     */
    override fun getReplaceCard(
        identifier: String,
        replaceReason: ReplaceReason
    ): MutableLiveData<Resource<ReplaceCardResponse>> =
        replaceCreditCardInteractor.getReplaceCard(identifier, replaceReason)

    override fun clear() = replaceCreditCardInteractor.clear()

}
