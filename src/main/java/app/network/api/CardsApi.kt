package app.network.api

import card.model.BlockCardRequest
import card.model.BlockCardResponse
import card.model.CancelCardRequest
import card.model.CancelCardResponse
import card.model.CardDesignResponse
import card.model.CardDetailsResponse
import card.model.CardOptionsRequest
import card.model.CardOptionsUpdatedResponse
import card.model.CardSummaryResponse
import card.model.UnblockCardRequest
import card.model.UnblockCardResponse
import je.f_2
import nz.co.sytevio.mobile.infrastructure.data.model.cards.CardsResponse
import openproduct.model.ReplaceCardRequest
import openproduct.model.ReplaceCardResponse

/**
 * Every call returns f_2; the block, unblock, replace, options and order calls take a request
 * object.
 */
interface CardsApi {

    fun getCardOptions(cardOptionsRequestModel: CardOptionsRequest): f_2<CardOptionsUpdatedResponse>

    fun getCardSummary(): f_2<CardSummaryResponse>

    fun getCards(): f_2<CardsResponse>

    fun orderCard(request: CancelCardRequest): f_2<CancelCardResponse>

    fun unblockCard(unblockCardRequest: UnblockCardRequest): f_2<UnblockCardResponse>

    fun blockCard(blockCardRequest: BlockCardRequest): f_2<BlockCardResponse>

    fun replaceCard(replaceCardRequest: ReplaceCardRequest): f_2<ReplaceCardResponse>

    fun getCardLimits(): f_2<CardDesignResponse>

    /**
     * The only call keyed by a card identifier.
     */
    fun getCardDetails(cardIdentifier: String): f_2<CardDetailsResponse>

}
