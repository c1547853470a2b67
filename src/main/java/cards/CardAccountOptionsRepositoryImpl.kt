/*
 * Turns card account options screen data into a card options request, sends it through the cards
 * repository and hands the outcome back to callers through a subject. updateAccountOptions builds
 * the request, subscribes to the repository call at once, and returns a SingleSubject that the
 * success or error helper completes. showMessage only asks the repository to refresh the card for
 * a given request id.
 */
package cards

import app.cards.CardAccountOptionsActions
import card.model.CardOptionsRequestModel as CardOptionsRequest
import card.model.CardOptionsUpdatedResponse
import card.model.LinkedAccount
import card.model.LinkedAccounts
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardAccountOptionsViewModelData
import app.banking.repository.CardsRepository

class CardAccountOptionsRepositoryImpl(
        private val cardsRepository: CardsRepository)
    : CardAccountOptionsActions {

    /**
     * Throws a NullPointerException when cardIdentifier is null. The cheque link is always built,
     * while the savings link is null when no savings identifier is set. Each link gets an empty
     * string, false and null for its other fields.
     */
    private fun toAccountOptionsRequest(cardViewModelData: CardAccountOptionsViewModelData): CardOptionsRequest =
            CardOptionsRequest(
                    cardIdentifier = cardViewModelData.cardIdentifier!!,
                    linkedAccounts = LinkedAccounts(
                            cheque = LinkedAccount(cardViewModelData.linkedCHQAccountIdentifier, "", false, null),
                            savings = cardViewModelData.linkedSAVAccountIdentifier?.let {
                                LinkedAccount(it, "", false, null)
                            },
                            isAvailable = true // always true
                    )
        )

    override fun updateAccountOptions(requestData: CardAccountOptionsViewModelData, uuid: String): Single<Boolean> {
        val request: CardOptionsRequest = toAccountOptionsRequest(requestData)

        val single: SingleSubject<Boolean> = SingleSubject.create()

        // The repository call is subscribed here, as soon as the method runs. A SingleSubject
        // keeps its single result or error, so a caller that subscribes to the returned subject
        // later still receives it.
        cardsRepository.updateCardOptions(request, uuid)
                .subscribe(
                        { emitUpdateResult(single, it) },
                        { emitUpdateError(single, it) }
                )

        return single
    }

    private fun emitUpdateResult(subject: SingleSubject<Boolean>, response: CardOptionsUpdatedResponse) {
        // The Boolean emitted is the response's linkedAccountsUpdated flag, so a call can succeed
        // and still report false.
        subject.onSuccess(response.linkedAccountsUpdated)
    }

    private fun emitUpdateError(subject: SingleSubject<Boolean>, e: Throwable) {
        subject.onError(e)
    }

    override fun showMessage(updateRequestUUID: String) {
        cardsRepository.refreshCard(updateRequestUUID)
    }
}
