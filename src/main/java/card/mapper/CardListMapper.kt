/*
 * Builds the rows of the cards list screen and the list of card name options from their responses.
 * Each card becomes a card row whose image is looked up through the injected CardDesignMapper, and
 * two fixed rows for ordering an everyday card and applying for a credit card always follow the
 * cards.
 */
package card.mapper

import androidx.annotation.DrawableRes
import app.base2.InstructionRow
import card.model.CardNameOptionsResponse
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.cards.CardsResponse
import nz.co.sytevio.mobile.ui.cards.states.CardStatus
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ApplyCreditCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardNameOptionsViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.OrderNewEveryDayCardViewModelData
import resources.mapping.CardDesignMapper

class CardListMapper(
    private val cardProductImagePolicy: CardDesignMapper
) {
    /**
     * A null cards list gives just the two fixed rows; otherwise the cards keep the response order
     * before them.
     */
    fun buildCardListItems(dataModel: CardsResponse): List<InstructionRow> {
        return buildList {
            dataModel.cards?.forEach {
                add(toCardViewModel(it))
            }
            add(
                OrderNewEveryDayCardViewModelData(
                    labelID = R.string.kb_order_new_every_day_card,
                    iconID = R.drawable.ic_add_new_card
                )
            )
            add(
                ApplyCreditCardViewModelData(
                    labelID = R.string.kb_apply_credit_card,
                    iconID =  R.drawable.ic_add_new_card
                )
            )
        }
    }

    /**
     * Keeps the order and any duplicates of the response names.
     */
    fun buildCardNameOptions(dataModel: CardNameOptionsResponse): CardNameOptionsViewModelData {
        return CardNameOptionsViewModelData(
            names = dataModel
                .names
                .map { it.name }
        )
    }

    /**
     * Sets only the summary fields; detail fields such as card id or credit limit are left to the
     * constructor's defaults, and an unknown status string makes CardStatus.valueOf throw.
     */
    private fun toCardViewModel(card: CardsResponse.Card): CardViewModelData {
        return CardViewModelData(
            identifier = card.identifier,
            name = card.name,
            number = card.number,
            expiryDate = card.expiryDate,
            cardDesignResID = getCardImageResId(card),
            status = CardStatus.valueOf(card.status),
        )
    }

    @DrawableRes
    private fun getCardImageResId(card: CardsResponse.Card): Int {
        return cardProductImagePolicy.getCardImageRes(
            card.cardDesign,
            card.cardTechnology,
            card.code
        )
    }

}
