package app.banking.repository

import app.support.AppUtils.makeExtraName
import card.model.BlockCardRequest
import card.model.BlockCardResponse
import card.model.CancelCardRequest
import card.model.CancelCardResponse
import card.model.CardDesignResponse
import card.model.CardNameOptionsResponse as SelreMexResponse
import card.model.CardDetailsResponse
import card.model.CardOptionsRequestModel as CardOptionsRequest
import card.model.CardOptionsUpdatedResponse
import card.model.UnblockCardRequest
import card.model.UnblockCardResponse
import io.reactivex.Maybe
import io.reactivex.Observable
import nz.co.sytevio.mobile.infrastructure.data.model.cards.CardsResponse
import openproduct.model.ReplaceCardRequest
import openproduct.model.ReplaceCardResponse

/**
 * Lookups and updateCardOptions return j_2 observables. Cancel, block, unblock and replace return
 * f_2. clearCardDetails and refreshCard return nothing, so their effect is seen only through
 * getCardDetails. submitCardRequest takes a CancelCardRequest whatever its name says.
 * updateCardOptions takes uuid separately from the request model.
 */
interface CardsRepository : BaseView {
    /** Returns the card details with the given [cardIdentifier]. */
    fun getCardDetails(cardIdentifier: String): Observable<CardDetailsResponse>

    /** Updates the card details on the response observable. */
    fun clearCardDetails(cardIdentifier: String)

    /** Refresh the card details for the given [cardIdentifier]. */
    fun refreshCard(cardIdentifier: String)

    /** Returns the cards response observable for a customer. */
    fun getCards(): Observable<CardsResponse>

    /** Returns the card designs response observable. */
    fun getSelreMex(): Observable<SelreMexResponse>

    /** Updates the card options for the given [cardOptionsRequestModel]. */
    fun updateCardOptions(cardOptionsRequestModel: CardOptionsRequest, uuid: String): Observable<CardOptionsUpdatedResponse>

    /** Returns the card options response observable. */
    fun getCardOptions(): Observable<CardDesignResponse>

    /**
     * Cancels a card for a customer using the given [request].
     *
     * @param request The request to cancel a card.
     */
    fun submitCardRequest(request: CancelCardRequest): Maybe<CancelCardResponse>

    /**
     * Unblocks a card using the given [unblockCardRequest].
     *
     * @param unblockCardRequest The request to unblock a card.
     */
    fun unblockCard(unblockCardRequest: UnblockCardRequest): Maybe<UnblockCardResponse>

    /**
     * Blocks a card using the given [blockCardRequest].
     *
     * @param blockCardRequest The request to block a card.
     */
    fun blockCard(blockCardRequest: BlockCardRequest): Maybe<BlockCardResponse>

    /**
     * Replaces a card using the given [replaceCardRequest].
     *
     * @param replaceCardRequest The request to replace a card.
     */
    fun replaceCard(replaceCardRequest: ReplaceCardRequest): Maybe<ReplaceCardResponse>

    /**
     * All five keys come from CardsRepository's class, so only their suffixes keep them apart, and
     * each suffix must stay unique. updateCardSelectionKey's suffix does not follow the
     * "cards-…-key" pattern of the others.
     */
    companion object Keys {
        /** Key for storing cards in the cache. */
        val cardsKey: String = makeExtraName(CardsRepository::class.java, "cards-key")

        /** Key for storing the card details. */
        val cardDetailsKey: String = makeExtraName(CardsRepository::class.java, "cards-details-key")

        /** Key for storing all card designs available in the cache. */
        val selreMexKey: String = makeExtraName(CardsRepository::class.java, "cards-designs-key")

        /** Key for storing all card name options available in the cache. */
        val cardNameOptionsKey: String = makeExtraName(CardsRepository::class.java, "cards-name-options-key")

        /** Key for updating the card selection in the cache. */
        val updateCardSelectionKey: String = makeExtraName(CardsRepository::class.java, "update-card-selection")
    }
}
