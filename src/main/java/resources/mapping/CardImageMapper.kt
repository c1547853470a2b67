/*
 * Looks up card image resource ids by design and technology, by type or by code, each time given
 * an Int cardImageRes.
 */
package resources.mapping

interface CardImageMapper {
    fun getCardImageRes(cardDesign: String, cardTechnology: String, cardImageRes: Int): Int
    fun getCardImageResByType(type: String, cardImageRes: Int): Int
    fun getCardImageResByCode(code: String, cardImageRes: Int): Int
}
