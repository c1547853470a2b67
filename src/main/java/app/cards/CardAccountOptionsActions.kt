/*
 * Card account options: show a message, or submit options for a uuid and get a Boolean Single.
 */
package app.cards

import io.reactivex.Single
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardAccountOptionsViewModelData

interface CardAccountOptionsActions {

    fun showMessage(message: String)

    fun updateAccountOptions(requestData: CardAccountOptionsViewModelData, uuid: String): Single<Boolean>
}
