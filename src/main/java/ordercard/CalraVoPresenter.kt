/*
 * Orders a card from the details passed to showProductSummary: buildOrderRequest wraps the
 * optional savings account and card design, productsRepository.orderCard runs the order, the
 * converter maps the response, and the outcome is posted on the event bus. Both success and
 * failure end in a posted CalraVoResult, which carries data only when mapping gave a non-null
 * value. Each order's subscription goes into disposables, which showTerms clears.
 */
package ordercard

import app.banking.repository.ProductsRepository
import app.cardorder.CalraVoMapper
import app.disposables.CompositeDisposable
import app.openproduct.everydaycard.CalraVoResult
import app.calravo.contracts.ProductTermsView
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.CalraVoViewModelData
import openproduct.model.AccountIdentifierRequest
import openproduct.model.NameRequest
import openproduct.model.OrderCardRequest
import openproduct.model.OrderCardResponse
import org.greenrobot.eventbus.EventBus
import app.support.StringUtils

/**
 * Turns the entered card details into an order request and reports the outcome on the event bus as
 * an CalraVoResult, with a success flag.
 */
class CalraVoPresenter(
    private val productsRepository: ProductsRepository,
    private val eventBus: EventBus,
    private val converter: CalraVoMapper = CalraVoMapper()
) : ProductTermsView {

    /**
     * Shared by every order started from this presenter; nothing leaves it until showTerms clears
     * it.
     */
    private val disposables = CompositeDisposable()

    override fun showProductSummary(
        productIdentifier: String,
        cardName: String,
        cardDesign: String?,
        chqAccountIdentifier: String,
        savingsAccountIdentifier: String?,
        cardPin: String?
    ) {
        val request = buildOrderRequest(
            productIdentifier,
            cardName,
            cardDesign,
            chqAccountIdentifier,
            savingsAccountIdentifier,
            cardPin
        )

        // The map step runs before either handler, so onOrderSuccess receives converted view data,
        // which may be null.
        productsRepository.orderCard(request)
            .map { dataModel -> mapOrderData(dataModel) }
            .subscribe(
                { orderData -> onOrderSuccess(orderData) },
                { error -> onOrderError(error) }
            )
            .also { disposables.add(it) }
    }

    private fun buildOrderRequest(
        productIdentifier: String,
        cardName: String,
        cardDesign: String?,
        chqAccountIdentifier: String,
        savingsAccountIdentifier: String?,
        cardPin: String?
    ): OrderCardRequest {
        val savingsAccountRequest = savingsAccountIdentifier?.let { AccountIdentifierRequest(it) }
        // A null or empty design sends no design; the !! relies on StringUtils.isEmpty reporting
        // null as empty.
        val cardDesignRequest = if (!StringUtils.isEmpty(cardDesign)) NameRequest(cardDesign!!) else null

        // Arguments are positional, so this order must match OrderCardRequest's constructor.
        return OrderCardRequest(
            productIdentifier,
            cardName,
            cardDesignRequest,
            AccountIdentifierRequest(chqAccountIdentifier),
            savingsAccountRequest,
            cardPin
        )
    }

    override fun showTerms() {
        disposables.clear()
    }

    private fun mapOrderData(dataModel: OrderCardResponse): CalraVoViewModelData? =
        converter.toCalraVoData(dataModel)

    private fun onOrderSuccess(orderData: CalraVoViewModelData?) {
        handleResult(orderData)
    }

    private fun onOrderError(error: Throwable) {
        // The error itself is not used; every failure posts the same result.
        emitFailure()
    }

    private fun emitFailure() {
        eventBus.post(CalraVoResult(null, false))
    }

    private fun handleResult(orderData: CalraVoViewModelData?) {
        // A null mapping result is reported just like an error, as CalraVoResult(null, false).
        if (orderData == null) {
            emitFailure()
        } else {
            eventBus.post(CalraVoResult(orderData, true))
        }
    }
}
