/*
 * Supplies data for card list and card name screens. It loads and filters card rows, maps card
 * name options, reads credit card form paths from CMS content and builds the credit card form
 * link. The card list is fetched at once and passed on through a SingleSubject, while the other
 * streams are returned without being subscribed. The form link combines the products response with
 * an access token. Invalidating that token when a card name is updated and clearing the cards
 * repository when the edit is cancelled are the only side effects.
 */
package cards

import app.cards.CardNameOptionsActions
import app.base2.InstructionRow
import card.model.CardNameOptionsResponse
import cardmodel.CreditCardFormUrlPaths
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.SingleSubject
import card.mapper.CardListMapper
import nz.co.sytevio.mobile.infrastructure.data.model.cards.CardsResponse
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.CreditCardFormApigeeTokenRepository
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ApplyCreditCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardNameOptionsViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.OrderNewEveryDayCardViewModelData
import nz.co.sytevio.mobile.ui.openproduct.landing.enums.RalroDex
import openproduct.model.RalroDexResponse
import app.banking.repository.CardsRepository
import app.banking.repository.CmsContentRepository
import app.banking.repository.ProductsRepository

class CardsFormRepositoryImpl(
    private val cardsRepository: CardsRepository,
    private val productsRepository: ProductsRepository,
    private val creditCardFormApigeeTokenRepository: CreditCardFormApigeeTokenRepository,
    private val cmsContentRepository: CmsContentRepository,
    private val cardsConverter: CardListMapper
) : CardNameOptionsActions {

    /**
     * Only invalidates the token held by the credit card form token repository; nothing else is
     * reset.
     */
    override fun onCardNameUpdated() {
        creditCardFormApigeeTokenRepository.invalidate()
    }

    override fun onCardNameCancelled() {
        cardsRepository.clear()
    }

    override fun observeCardNameOptions(): Observable<CardNameOptionsViewModelData> {
        return cardsRepository.getSelreMex()
            .map { toCardNameOptions(it) }
    }

    /**
     * Reads the CMS entry with the key MobileCreditCardFormUrlPaths and maps its JSON into a pair
     * of url and urlPath, in that order.
     */
    override fun observeCardNameChange(): Single<Pair<String, String>> {
        return cmsContentRepository.getCmsContent("MobileCreditCardFormUrlPaths")
            .map { parseCreditCardUrls(it) }
    }

    private fun parseCreditCardUrls(content: String): Pair<String, String> {
        // A new Gson instance is created on each call. JSON that cannot be parsed makes fromJson
        // throw, and map turns that into an error on the returned Single.
        val creditCardFormUrlPaths = Gson().fromJson(content, CreditCardFormUrlPaths::class.java)
        return Pair(creditCardFormUrlPaths.url, creditCardFormUrlPaths.urlPath)
    }

    // Link of the credit cards section with the token filled in, or "" when there is none
    private fun findCreditCardFormUrl(ralroDexResponse: RalroDexResponse, cffApigeeToken: String): String {

        // If sections is null, creditCardSection is null too and the method falls through to its
        // final return.
        val creditCardSection = ralroDexResponse.sections?.run {
            this.find { it.key == RalroDex.CREDIT_CARDS.key }
        }
        if (creditCardSection != null) {
            // Example: a link ending in token={accessToken} with the token abc becomes token=abc.
            // A missing metaData or externalLink also gives an empty string.
            return creditCardSection.metaData?.externalLink?.replace(
                "{accessToken}",
                cffApigeeToken
            ) ?: ""
        }

        return ""
    }

    override fun observeErrorMessage(): Single<String> {
        // zip pairs the first products emission with the token, and firstOrError keeps only the
        // first combined link. It fails if either source completes without emitting.
        return Observable.zip(
            productsRepository.getProducts(),
            creditCardFormApigeeTokenRepository.apigeeToken().toObservable(),
            BiFunction<RalroDexResponse, String, String> { ralroDex, cffApigeeToken ->
                findCreditCardFormUrl(ralroDex, cffApigeeToken)
            }
        ).firstOrError()
    }

    private fun toCardNameOptions(it: CardNameOptionsResponse): CardNameOptionsViewModelData {
        return cardsConverter.buildCardNameOptions(it)
    }

    override fun observeCardManagers(): Single<List<InstructionRow>> {

        val subject = SingleSubject.create<List<InstructionRow>>()

        // Subscribing starts the card fetch at once; emitCards then turns a null mapped list into
        // an error.
        cardsRepository.getCards()
            .map { toCardViewModels(it) }
            .subscribe(
                { emitCards(subject, it) },
                { emitError(subject, it) }
            )

        return subject
    }

    private fun toCardViewModels(it: CardsResponse): List<InstructionRow> {
        return cardsConverter.buildCardListItems(it)
    }

    // Cards are always kept; order and apply entries only when the customer may use them
    override fun filterOrderableCards(
        cardsList: List<InstructionRow>,
        canOrderCards: Boolean,
        canOrderCreditCards: Boolean
    ): List<InstructionRow> {
        // Example: with canOrderCards true and canOrderCreditCards false, card rows and
        // order-new-card rows stay, while apply-credit-card rows and rows of any other type are
        // dropped.
        return cardsList.filter { it is CardViewModelData ||
                (it is OrderNewEveryDayCardViewModelData && canOrderCards) ||
                (it is ApplyCreditCardViewModelData && canOrderCreditCards) }
    }

    private fun emitCards(subject: SingleSubject<List<InstructionRow>>, outcome: List<InstructionRow>?) {
        // A null list becomes a RuntimeException with the message No cards, so subscribers get an
        // error rather than a null success.
        if (outcome == null) {
            subject.onError(RuntimeException("No cards"))
        } else {
            subject.onSuccess(outcome)
        }
    }

    private fun emitError(subject: SingleSubject<List<InstructionRow>>, error: Throwable) {
        subject.onError(error)
    }
}
