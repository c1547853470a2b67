/*
 * Adapts the cards repository for card management screens by loading card details as display rows
 * and by sending block, unblock and cancel requests. Card detail loading starts the repository
 * call at once and passes its mapped result or error through a SingleSubject. Block, unblock and
 * cancel return the repository's Maybe mapped to view data, so nothing is sent until the caller
 * subscribes. CardDetailsMapper does every response conversion, and the card design mapper is
 * passed to it for the detail rows.
 */
package cards

import app.cards.CardManagementService
import app.base2.InstructionRow
import card.model.BlockCardRequest
import card.model.BlockCardResponse
import card.model.CancelCardRequest
import card.model.CancelCardResponse
import card.model.CardDetailsResponse
import card.model.UnblockCardRequest
import card.model.UnblockCardResponse
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import io.reactivex.Maybe
import card.mapper.CardDetailsMapper
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.BlockCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.UnblockCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodels.CancelCardViewModelData
import resources.mapping.CardDesignMapper as CardProductImagePolicy
import app.banking.repository.CardsRepository

class CardsDataSourceImpl(
    private val cardsRepository: CardsRepository,
    private val cardProductImagePolicy: CardProductImagePolicy
) : CardManagementService {

    /**
     * The identifier picks which card's details are fetched. The relationship manager and the card
     * design mapper go to CardDetailsMapper together with the details response.
     */
    override fun loadRelationshipManagers(identifier: String, relationshipManager: RelationshipManager): Single<List<InstructionRow>> {

        val subject = SingleSubject.create<List<InstructionRow>>()

        // Subscribing here starts the fetch immediately, and the subject keeps the single result
        // or error for whoever subscribes later.
        cardsRepository.getCardDetails(identifier)
            .map {
                toCardViewModels(it, relationshipManager)
            }
            .subscribe(
                { emitCards(subject, it) },
                { emitError(subject, it) }
            )

        return subject
    }

    private fun toCardViewModels(card: CardDetailsResponse, relationshipManagers: RelationshipManager): List<InstructionRow> {
        return CardDetailsMapper.buildCardDetailItems(card, cardProductImagePolicy, relationshipManagers)
    }

    private fun emitCards(subject: SingleSubject<List<InstructionRow>>, outcome: List<InstructionRow>) {
        subject.onSuccess(outcome)
    }

    private fun emitError(subject: SingleSubject<List<InstructionRow>>, error: Throwable) {
        subject.onError(error)
    }

    /**
     * Asks the repository to clear the card details held for this card identifier; nothing is
     * displayed by this method.
     */
    override fun showError(cardIdentifier: String) {
        cardsRepository.clearCardDetails(cardIdentifier)
    }

    /**
     * The request is built from the card identifier alone. If the repository's Maybe completes
     * empty, it stays empty after the map.
     */
    override fun unblockCard(cardIdentifier: String): Maybe<UnblockCardViewModelData> {
        return cardsRepository.unblockCard(UnblockCardRequest(cardIdentifier))
            .map { toUnblockCardData(it) }
    }

    private fun toUnblockCardData(unblockCardResponse: UnblockCardResponse): UnblockCardViewModelData {
        return CardDetailsMapper.mapUnblockCardResponse(unblockCardResponse)
    }

    /**
     * Cancelling goes through the repository's general submitCardRequest rather than a dedicated
     * call, with the same map-only shape as block and unblock.
     */
    override fun cancelCard(cardIdentifier: String): Maybe<CancelCardViewModelData> {
        return cardsRepository.submitCardRequest(CancelCardRequest(cardIdentifier))
            .map { toCancelCardData(it) }
    }

    private fun toCancelCardData(cancelCardResponse: CancelCardResponse): CancelCardViewModelData {
        return CardDetailsMapper.mapCancelCardResponse(cancelCardResponse)
    }

    override fun blockCard(cardIdentifier: String): Maybe<BlockCardViewModelData> {
        return cardsRepository.blockCard(BlockCardRequest(cardIdentifier))
            .map { toBlockCardData(it) }
    }

    private fun toBlockCardData(blockCardResponse: BlockCardResponse): BlockCardViewModelData {
        return CardDetailsMapper.mapBlockCardResponse(blockCardResponse)
    }
}
