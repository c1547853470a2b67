/*
 * Declares what a Replace Card screen must offer: the product-flow, alert, terms and
 * card-order-event contracts, plus its own calls to show an alert or a message and to dismiss it.
 */
package app.replacecard

import app.openproduct.view2.AlertView
import app.openproduct.view2.ProductListView as ProductFlowView
import app.calravo.contracts.OrderCardEventsHandler
import app.calravo.contracts.ProductTermsFlowContract
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper

/**
 * View interface for displaying alerts in the Replace Card flow
 *
 */
interface ReplaceCardAlertView : ProductFlowView, AlertView, ProductTermsFlowContract,
    OrderCardEventsHandler {

    /**
     * Title and message are string resource IDs, productTitle is plain text, and any number of
     * buttons can be passed.
     */
    fun showAlert(
        titleResID: Int,
        messageResID: Int,
        productTitle: String,
        eventDismissHandler: AlertDialogHelper.EventDismissHandler,
        vararg alertButtons: AlertButton
    )

    fun showMessage(message: String)
    fun dismissAlert()
}
