/*
 * Combines the product list, alert, terms-flow and order-card event contracts, and adds a
 * flow-step display hook.
 */
package app.calravo.contracts

import app.openproduct.view2.AlertView
import app.openproduct.view2.ProductListView

interface CardDesignFlowContract :
    ProductListView,
    AlertView,
    ProductTermsFlowContract,
    OrderCardEventsHandler {
    fun showFlowStep()
}
