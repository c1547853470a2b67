/*
 * Declares reactive card operations. Each returns a Maybe, so a call may complete empty as well as
 * emit a value or fail. Two imports are aliased: CardOptionsRequest is CardOptionsRequestModel,
 * and CardSummaryResponse is CardNameOptionsResponse.
 */
package app.network.api

import card.model.BlockCardRequest
import card.model.BlockCardResponse
import card.model.CancelCardRequest
import card.model.CancelCardResponse
import card.model.CardDesignResponse
import card.model.CardDetailsResponse
import card.model.CardOptionsRequestModel as CardOptionsRequest
import card.model.CardOptionsUpdatedResponse
import card.model.CardNameOptionsResponse as CardSummaryResponse
import card.model.UnblockCardRequest
import card.model.UnblockCardResponse
import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.cards.CardsResponse
import openproduct.model.ReplaceCardRequest
import openproduct.model.ReplaceCardResponse

interface CardsApi {

    fun getCardOptions(cardOptionsRequestModel: CardOptionsRequest): Maybe<CardOptionsUpdatedResponse>

    fun getCardSummary(): Maybe<CardSummaryResponse>

    fun getCards(): Maybe<CardsResponse>

    /**
     * Takes CancelCardRequest and emits CancelCardResponse. Callers must build the cancel-card
     * request type to use it.
     */
    fun orderCard(request: CancelCardRequest): Maybe<CancelCardResponse>

    fun unblockCard(unblockCardRequest: UnblockCardRequest): Maybe<UnblockCardResponse>

    fun blockCard(blockCardRequest: BlockCardRequest): Maybe<BlockCardResponse>

    fun replaceCard(replaceCardRequest: ReplaceCardRequest): Maybe<ReplaceCardResponse>

    /**
     * Emits a CardDesignResponse and takes no card identifier, unlike getCardDetails.
     */
    fun getCardLimits(): Maybe<CardDesignResponse>

    fun getCardDetails(cardIdentifier: String): Maybe<CardDetailsResponse>

}
