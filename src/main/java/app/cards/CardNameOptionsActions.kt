/*
 * Card name options arrive as an Observable that can emit many times. The error message, the card
 * managers and the name change pair each arrive once as a Single. filterOrderableCards narrows a
 * list using two ordering flags.
 */
package app.cards

import app.base2.InstructionRow
import io.reactivex.Observable
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardNameOptionsViewModelData

interface CardNameOptionsActions {
    fun observeCardNameOptions(): Observable<CardNameOptionsViewModelData>
    fun observeErrorMessage(): Single<String>
    fun observeCardManagers(): Single<List<InstructionRow>>
    fun filterOrderableCards(cardsList: List<InstructionRow>,
                             canOrderCards: Boolean,
                             canOrderCreditCards: Boolean): List<InstructionRow>

    fun onCardNameUpdated()
    fun onCardNameCancelled()
    fun observeCardNameChange(): Single<Pair<String, String>>
}
