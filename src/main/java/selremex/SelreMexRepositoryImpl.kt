/*
 * Supplies card design options as a Single. It subscribes to the cards repository when called,
 * maps the response through the SelreMex mapper, and relays the outcome into a SingleSubject that
 * it returns. Errors from the fetch or the mapping are passed on unchanged.
 */
package selremex

import app.banking.repository.CardsRepository
import app.cardorder.SelreMexMapper
import app.calravo.contracts.CardDesignDataSource
import card.model.CardDesignResponse
import io.reactivex.subjects.SingleSubject
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

internal class SelreMexRepositoryImpl(
        private val cardsRepository: CardsRepository,
        private val cardsDesignConverter: SelreMexMapper
) : CardDesignDataSource {
    override fun getSelreMex(): Single<List<SelreMexViewModelData>> {
        val subject = SingleSubject.create<List<SelreMexViewModelData>>()
        // The upstream subscription starts at once and its disposable is not kept. The fetch
        // therefore runs whether or not the returned Single is subscribed, and the subject holds
        // the result for late subscribers.
        cardsRepository.getCardOptions()
                .map { mapCards(it) }
                .subscribe({ emitCards(subject, it) },
                        { emitError(subject, it) })
        return subject
    }

    private fun emitCards(subject: SingleSubject<List<SelreMexViewModelData>>, cards: List<SelreMexViewModelData>?) {
        // A null list is reported as a "No cards" error instead of a success.
        if (cards == null) {
            subject.onError(RuntimeException("No cards"))
        } else {
            subject.onSuccess(cards)
        }
    }

    private fun mapCards(it: CardDesignResponse): List<SelreMexViewModelData>? {
        return cardsDesignConverter.toSelreMex(it)
    }

    private fun emitError(subject: SingleSubject<List<SelreMexViewModelData>>, e: Throwable) {
        subject.onError(e)
    }
}
