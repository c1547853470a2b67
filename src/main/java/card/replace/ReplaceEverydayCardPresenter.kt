/*
 * Sends a card replacement request and reports the outcome on an event bus. showCardDetails builds
 * a ReplaceCardRequest from the form values, calls the repository and maps the reply into view
 * data. It then posts a ReplaceEverydayCardResult: true with the data on success, or false on
 * error or when mapping gives null. Each subscription is kept in a shared CompositeDisposable
 * until onSubmitSuccess clears it.
 */
package card.replace

import app.banking.repository.CardsRepository
import app.openproduct.everydaycard.ReplaceEverydayCardResult
import app.openproduct2.ReplaceEverydayCardMapper
import app.replacecard.ReplaceCardFormView
import app.support.StringUtils
import app.disposables.CompositeDisposable
import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.viewmodeldata.ReplaceEverydayCardViewModelData
import openproduct.model.AccountIdentifierRequest
import openproduct.model.NameRequest
import openproduct.model.ReplaceCardRequest
import org.greenrobot.eventbus.EventBus

class ReplaceEverydayCardPresenter(
    private val cardsRepository: CardsRepository,
    private val eventBus: EventBus
) : ReplaceCardFormView {
    private val compositeDisposable = CompositeDisposable()
    private val viewModelMapper = ReplaceEverydayCardMapper()

    override fun showCardDetails(
        previousCardIdentifier: String,
        cardName: String,
        cardDesign: String?,
        chqAccountIdentifier: String,
        savingsAccountIdentifier: String?,
        cardPin: String?
    ) {
        val cardRequest = buildCardRequest(
            previousCardIdentifier,
            cardName,
            cardDesign,
            chqAccountIdentifier,
            savingsAccountIdentifier,
            cardPin
        )

        // Results arrive only through the event bus, so listeners must be registered there.
        // Repeated calls add further subscriptions without cancelling earlier ones.
        val disposable = cardsRepository.replaceCard(cardRequest)
            .map { dataModel -> viewModelMapper.toViewModelData(dataModel) }
            .subscribe({ dashboardViewModel -> handleSuccess(dashboardViewModel) }, { handleFailure() })

        compositeDisposable.add(disposable)
    }

    private fun handleSuccess(replaceEverydayCardViewModelData: ReplaceEverydayCardViewModelData?) {
        if (replaceEverydayCardViewModelData == null) {
            handleFailure()
        } else {
            eventBus.post(ReplaceEverydayCardResult(true, replaceEverydayCardViewModelData))
        }
    }

    private fun handleFailure() {
        eventBus.post(ReplaceEverydayCardResult(false))
    }

    override fun onSubmitSuccess() {
        // Disposes every pending subscription, so a reply arriving after this posts nothing. The
        // composite stays usable for later calls.
        compositeDisposable.clear()
    }

    private fun buildCardRequest(
        previousCardIdentifier: String,
        cardName: String,
        cardDesign: String?,
        chqAccountIdentifier: String,
        savingsAccountIdentifier: String?,
        cardPin: String?
    ): ReplaceCardRequest {
        val savingsAccount = toSavingsAccount(savingsAccountIdentifier)

        return ReplaceCardRequest(
            previousCardIdentifier = previousCardIdentifier,
            cardName = cardName,
            cardDesign = toCardDesign(cardDesign),
            chequeAccount = AccountIdentifierRequest(chqAccountIdentifier),
            savingsAccount = savingsAccount,
            cardPIN = cardPin
        )
    }

    /**
     * Only a null identifier omits the savings account; any other value is wrapped.
     */
    private fun toSavingsAccount(savingsAccountIdentifier: String?) =
        savingsAccountIdentifier?.let { AccountIdentifierRequest(it) }

    /**
     * A null or empty design becomes null. The !! relies on isEmpty returning true for null.
     */
    private fun toCardDesign(cardDesign: String?) =
        if (StringUtils.isEmpty(cardDesign)) null else NameRequest(cardDesign!!)
}
