/*
 * Resolves a card's drawable from its design or, failing that, its code, with -1 as the not-found
 * fallback that becomes the no-card default image.
 */
package welrenex

import nz.co.sytevio.mobile.R
import resources.mapping.CardDesignMapper
import resources.mapping.CardImageMapper

class CardImageResolver(
    private val productImagePolicy: CardImageMapper
) : CardDesignMapper {

    override fun getCardImageRes(
        cardDesign: String?,
        cardTechnology: String?,
        cardCode: String?
    ): Int {
        val resId = when {
            // Only null skips this branch, so a non-null design, even an empty one, wins when a
            // code is also given.
            cardDesign != null -> productImagePolicy.getCardImageRes(
                cardDesign,
                cardTechnology.orEmpty(),
                -1
            )
            cardCode != null -> productImagePolicy.getCardImageResByCode(
                cardCode,
                -1
            )
            else -> -1
        }
        return if (-1 == resId) R.drawable.img_account_nocard_default
        else resId
    }

}
