/*
 * Maps each card action to its icon drawable.
 */
package welrenex

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.cards.states.CardActionType
import resources.mapping.CardActionMapper

class CardActionIconResolver : CardActionMapper {

    override fun getActionIconRes(actionType: CardActionType): Int {
        // The when has no else branch, so adding a CardActionType value stops this compiling until
        // it gets an icon here.
        return when (actionType) {
            CardActionType.SETPIN -> R.drawable.ic_card_set_pin
            CardActionType.CANCEL -> R.drawable.ic_bin
            CardActionType.BLOCK, CardActionType.UNBLOCK -> R.drawable.ic_card_block
            CardActionType.REPLACE, CardActionType.REPLACE_CREDIT_CARD -> R.drawable.ic_navigation_cards
        }
    }
}
