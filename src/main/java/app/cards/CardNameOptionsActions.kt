package app.cards

import app.base2.InstructionRow
import je.j_2
import je.o_2
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardNameOptionsViewModelData

interface CardNameOptionsActions {
    fun observeCardNameOptions(): j_2<CardNameOptionsViewModelData>
    fun observeErrorMessage(): o_2<String>
    fun observeCardManagers(): o_2<List<InstructionRow>>
    /**
     * Takes the two permissions separately, so ordinary and credit cards can be allowed
     * independently.
     */
    fun filterOrderableCards(cardsList: List<InstructionRow>,
                             canOrderCards: Boolean,
                             canOrderCreditCards: Boolean): List<InstructionRow>

    fun onCardNameUpdated()
    fun onCardNameCancelled()
    /**
     * Each name change is emitted as a pair of strings.
     */
    fun observeCardNameChange(): o_2<Pair<String, String>>
}
