/*
 * Serves card data from CacheService, or fetches it from CardsApi when it is not cached. Each
 * fetch is piped through the shared RxErrorTransformer. Reads (cards, card options, card names,
 * card details, updated options) go through getWithFallback under fixed or per-identifier keys.
 * Writes (order, block, unblock, replace) go straight to the service and touch no cache entry.
 * Stale entries stay until refreshCard, clearCardDetails or clear removes them.
 */
package app.data

import app.cache.CacheService
import card.model.BlockCardRequest
import card.model.BlockCardResponse
import card.model.CancelCardRequest
import card.model.CancelCardResponse
import card.model.CardDesignResponse
import card.model.CardDetailsResponse
import card.model.CardNameOptionsResponse as CardNamesResponse
import card.model.CardOptionsRequestModel as CardOptionsRequest
import card.model.CardOptionsUpdatedResponse
import card.model.UnblockCardRequest
import card.model.UnblockCardResponse
import io.reactivex.Maybe
import io.reactivex.Observable
import app.network.api.CardsApi
import nz.co.sytevio.mobile.infrastructure.data.model.cards.CardsResponse
import openproduct.model.ReplaceCardRequest
import openproduct.model.ReplaceCardResponse
import app.rx.RxErrorTransformer

class CardsRepository(
    private val cardsService: CardsApi,
    private val authenticatedResponseTransformer: RxErrorTransformer,
    private val cacheHolder: CacheService
) : app.banking.repository.CardsRepository {

    /**
     * Each private fetch builds the uncached service Maybe and applies errorTransformer, so every
     * cache miss sees errors in the same transformed form. This one reads getCardLimits, which is
     * cached as card options.
     */
    private fun fetchCardSummaries(): Maybe<CardDesignResponse> {
        return cardsService.getCardLimits()
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    private fun fetchCardDetails(cardIdentifier: String): Maybe<CardDetailsResponse> {
        return cardsService.getCardDetails(cardIdentifier)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    private fun fetchCardsResponse(): Maybe<CardsResponse> {
        return cardsService.getCards()
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    private fun fetchCardNames(): Maybe<CardNamesResponse> {
        return cardsService.getCardSummary()
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    private fun fetchCardOptions(cardOptionsRequestModel: CardOptionsRequest): Maybe<CardOptionsUpdatedResponse> {
        return cardsService.getCardOptions(cardOptionsRequestModel)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    /**
     * The cache entry is keyed only by uuid, not by the request model. The model matters only when
     * getWithFallback turns to the fallback. The fallback Maybe is built on every call, whether or
     * not the key is cached.
     */
    override fun updateCardOptions(cardOptionsRequestModel: CardOptionsRequest, uuid: String): Observable<CardOptionsUpdatedResponse> = cacheHolder.getWithFallback(
        key = cardOptionsCacheKey(uuid),
        fallback = fetchCardOptions(cardOptionsRequestModel),
        clazz = CardOptionsUpdatedResponse::class.java)

    /**
     * Cached under the single cardNameOptionsKey, so every caller shares one entry until clear
     * runs.
     */
    override fun getSelreMex(): Observable<CardNamesResponse> = cacheHolder.getWithFallback(
        key = app.banking.repository.CardsRepository.cardNameOptionsKey,
        fallback = fetchCardNames(),
        clazz = CardNamesResponse::class.java
    )

    /**
     * Despite the parameter type, this sends the request to the service's orderCard. Like the
     * other write calls, it leaves cached card entries in place.
     */
    override fun submitCardRequest(request: CancelCardRequest): Maybe<CancelCardResponse> {
        return cardsService.orderCard(request)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    override fun unblockCard(unblockCardRequest: UnblockCardRequest): Maybe<UnblockCardResponse> {
        return cardsService.unblockCard(unblockCardRequest)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    override fun blockCard(blockCardRequest: BlockCardRequest): Maybe<BlockCardResponse> {
        return cardsService.blockCard(blockCardRequest)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    override fun replaceCard(replaceCardRequest: ReplaceCardRequest): Maybe<ReplaceCardResponse> {
        return cardsService.replaceCard(replaceCardRequest)
            .compose(authenticatedResponseTransformer.errorTransformer())
    }

    override fun getCardDetails(cardIdentifier: String): Observable<CardDetailsResponse> = cacheHolder.getWithFallback(
        key = cardDetailsCacheKey(cardIdentifier),
        fallback = fetchCardDetails(cardIdentifier),
        clazz = CardDetailsResponse::class.java
    )

    /**
     * The identifier is appended straight after the cardDetailsKey prefix with no separator. For
     * identifier "42" the key is that prefix followed by "42".
     */
    private fun cardDetailsCacheKey(cardIdentifier: String): String =
        "${app.banking.repository.CardsRepository.cardDetailsKey}$cardIdentifier"

    private fun cardOptionsCacheKey(uuid: String): String =
        "${app.banking.repository.CardsRepository.updateCardSelectionKey}$uuid"

    /**
     * Drops only the options entry for this uuid, so the next updateCardOptions with the same uuid
     * uses its fallback.
     */
    override fun refreshCard(updateRequestUUID: String) = cacheHolder.remove(cardOptionsCacheKey(updateRequestUUID))

    override fun clearCardDetails(cardIdentifier: String) = cacheHolder.remove(cardDetailsCacheKey(cardIdentifier))

    /**
     * Empties everything held by cacheHolder, not only the keys this class writes.
     */
    override fun clear() = cacheHolder.clear()

    override fun getCards(): Observable<CardsResponse> = cacheHolder.getWithFallback(
        key = app.banking.repository.CardsRepository.cardsKey,
        fallback = fetchCardsResponse(),
        clazz = CardsResponse::class.java
    )

    /**
     * The entry stored under selreMexKey comes from getCardLimits via fetchCardSummaries.
     */
    override fun getCardOptions(): Observable<CardDesignResponse> = cacheHolder.getWithFallback(
        key = app.banking.repository.CardsRepository.selreMexKey,
        fallback = fetchCardSummaries(),
        clazz = CardDesignResponse::class.java
    )

}
