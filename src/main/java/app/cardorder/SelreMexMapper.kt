/*
 * Turns a card design response into a list of SelreMexViewModelData, one per design. Each entry
 * pairs the design name with an image resource looked up through the injected CardDesignMapper.
 */
package app.cardorder

import card.model.CardDesignResponse
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import resources.mapping.CardDesignMapper

internal class SelreMexMapper(
    private val cardProductImagePolicy: CardDesignMapper
) {
    /**
     * Returns null when selreMex is null, and an empty ArrayList for an empty list.
     */
    fun toSelreMex(dataModel: CardDesignResponse): List<SelreMexViewModelData>? {
        return dataModel.selreMex?.mapTo(ArrayList()) { toCardDesign(it) }
    }

    private fun toCardDesign(card: CardDesignResponse.CardDesign): SelreMexViewModelData {
        // A null name becomes an empty display string but still reaches the image lookup as null.
        return SelreMexViewModelData(getContactlessImageResId(card.name), card.name ?: "")
    }

    /**
     * The image type is always ContactlessPayment with a null third argument, so only the card
     * name changes the result.
     */
    private fun getContactlessImageResId(cardName: String?): Int {
        return cardProductImagePolicy.getCardImageRes(cardName, "ContactlessPayment", null)
    }

}
