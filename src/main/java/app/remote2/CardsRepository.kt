/*
 * Implements the CardsApi service by forwarding each call to the Retrofit interface nested below
 * and passing the resulting Maybe through the SchedulerProvider's observableTransformer. Reads
 * such as the card list, name options, SelreMex data and card details use GET. Option updates,
 * cancel, block, unblock and replacement orders POST their request object unchanged. Retrofit's Rx
 * results are cold, so no request leaves until a Maybe is subscribed, and each new subscription
 * sends it again, repeating write actions such as cancel or block.
 */
package app.remote2

import app.rx.SchedulerProvider
import card.model.BlockCardRequest
import card.model.BlockCardResponse
import card.model.CancelCardRequest
import card.model.CancelCardResponse
import card.model.CardDesignResponse
import card.model.CardDetailsResponse
import card.model.CardNameOptionsResponse
import card.model.CardOptionsRequestModel as CardOptionsRequest
import card.model.CardOptionsUpdatedResponse
import card.model.UnblockCardRequest
import card.model.UnblockCardResponse
import io.reactivex.Maybe
import nz.co.sytevio.mobile.infrastructure.data.model.cards.CardsResponse
import openproduct.model.ReplaceCardRequest
import openproduct.model.ReplaceCardResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import app.network.api.CardsApi as CardsService

class CardsRepository(cardsAPI: CardsApi, private val schedulerProvider: SchedulerProvider) : CardsService {
    private val cardsApi = cardsAPI

    /**
     * Posts the model to Cards/UpdateOptions, so subscribing changes the card options and yields
     * the updated response rather than only reading them.
     */
    override fun getCardOptions(cardOptionsRequestModel: CardOptionsRequest): Maybe<CardOptionsUpdatedResponse> {
        return cardsApi.updateCardOptions(cardOptionsRequestModel).compose(schedulerProvider.observableTransformer())
    }

    override fun getCardSummary(): Maybe<CardNameOptionsResponse> {
        return cardsApi.getCardNameOptions().compose(schedulerProvider.observableTransformer())
    }

    override fun getCards(): Maybe<CardsResponse> {
        return cardsApi.getCards().compose(schedulerProvider.observableTransformer())
    }

    /**
     * Sends the CancelCardRequest to Cards/Cancel and returns the cancel response.
     */
    override fun orderCard(request: CancelCardRequest): Maybe<CancelCardResponse> {
        return cardsApi.cancelCard(request).compose(schedulerProvider.observableTransformer())
    }

    override fun unblockCard(unblockCardRequest: UnblockCardRequest): Maybe<UnblockCardResponse> {
        return cardsApi.unblockCard(unblockCardRequest).compose(schedulerProvider.observableTransformer())
    }

    override fun blockCard(blockCardRequest: BlockCardRequest): Maybe<BlockCardResponse> {
        return cardsApi.blockCard(blockCardRequest).compose(schedulerProvider.observableTransformer())
    }

    /**
     * The replacement request goes to Cards/OrderReplacement as its body.
     */
    override fun replaceCard(replaceCardRequest: ReplaceCardRequest): Maybe<ReplaceCardResponse>  {
        return cardsApi.orderCardReplacement(replaceCardRequest).compose(schedulerProvider.observableTransformer())
    }

    /**
     * Reads Cards/SelreMex, whose body is parsed as a CardDesignResponse.
     */
    override fun getCardLimits(): Maybe<CardDesignResponse>  {
        return cardsApi.getSelreMex().compose(schedulerProvider.observableTransformer())
    }

    /**
     * cardIdentifier travels as the identifier query parameter, which Retrofit URL-encodes; it is
     * not checked for emptiness here.
     */
    override fun getCardDetails(cardIdentifier: String): Maybe<CardDetailsResponse>  {
        return cardsApi.getCardDetails(cardIdentifier).compose(schedulerProvider.observableTransformer())
    }

    /**
     * Paths carry no leading slash, so they resolve under the base URL's path.
     */
    interface CardsApi {
        @POST("Cards/UpdateOptions")
        fun updateCardOptions(@Body cardOptionsRequestModel: CardOptionsRequest): Maybe<CardOptionsUpdatedResponse>

        @GET("Cards/CardNameOptions")
        fun getCardNameOptions(): Maybe<CardNameOptionsResponse>

        @GET("Cards/SelreMex")
        fun getSelreMex(): Maybe<CardDesignResponse>

        @GET("Cards/List")
        fun getCards(): Maybe<CardsResponse>

        @POST("Cards/Cancel")
        fun cancelCard(@Body request: CancelCardRequest): Maybe<CancelCardResponse>

        @POST("Cards/Unblock")
        fun unblockCard(@Body body: UnblockCardRequest): Maybe<UnblockCardResponse>

        @POST("Cards/Block")
        fun blockCard(@Body body: BlockCardRequest): Maybe<BlockCardResponse>

        @POST("Cards/OrderReplacement")
        fun orderCardReplacement(@Body body: ReplaceCardRequest): Maybe<ReplaceCardResponse>

        @GET("Cards/Details")
        fun getCardDetails(@Query("identifier") identifier: String): Maybe<CardDetailsResponse>
    }
}
