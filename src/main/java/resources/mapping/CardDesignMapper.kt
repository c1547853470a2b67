/*
 * Picks a card image resource id from a nullable design, technology and code.
 */
package resources.mapping

interface CardDesignMapper {
    fun getCardImageRes(cardDesign: String?, cardTechnology: String?, cardCode: String?): Int
}
