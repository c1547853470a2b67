/*
 * Maps each card action type to an Int icon resource id.
 */
package resources.mapping

import nz.co.sytevio.mobile.ui.cards.states.CardActionType

interface CardActionMapper {
    fun getActionIconRes(actionType: CardActionType): Int
}
