/*
 * Combines the fingerprint, product carousel, terms and order-card navigation contracts for one
 * screen, and adds loading, success, failure and confirm or cancel callbacks.
 */
package app.calravo.contracts

import app.base2.FingerprintContract
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.CalraVoState

interface CalraVoContract : FingerprintContract,
    ProductCarouselView,
    TermsView,
    ProductTermsContract,
    OrderCardNavigator {

    fun canContinue(): Boolean

    fun showFailure()

    fun showSuccess()

    fun renderOrderState(state: CalraVoState)

    fun onConfirm()

    fun onCancel()

    fun hideLoading()

    fun showLoading()

}
