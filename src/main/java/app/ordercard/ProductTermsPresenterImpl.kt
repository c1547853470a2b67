/*
 * Tracks a single termsAccepted flag for the product terms step and mirrors it on a
 * ProductTermsFlowContract view. onResume renders the flag through setProgressVisible and, based
 * on it, calls either dismissTerms or showCancelDialog. setLoadingVisible, showCheckbox and
 * renderTermsState change the flag, and getState and restoreState carry it across recreation.
 * attachView must be called first because view is lateinit.
 */
package app.ordercard

import app.base2.BaseView
import app.calravo.contracts.ProductTermsContract
import app.calravo.contracts.ProductTermsFlowContract
import java.net.URL
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.ProductTermsAndFinalActionState

class ProductTermsPresenterImpl(private val analyticsTracker: AnalyticsTracker) : ProductTermsContract {
    private var termsAccepted = false
    private lateinit var view: ProductTermsFlowContract

    override fun showCheckbox() {
        // Resets the flag to not accepted and re-renders it, but does not re-evaluate the action
        // button.
        termsAccepted = false
        showTermsAccepted()
    }

    override fun openWebPage(termsUrl: URL, productName: String?) {
        // The analytics event is sent before the document opens, and productName may be null.
        analyticsTracker.send("Personal Apply and Open", "View Terms & Conditions", productName)
        view.openDocument(termsUrl)
    }

    override fun setAcceptEnabled(visible: Boolean) {
        when {
            !visible -> view.showNextStep()
            else -> view.refreshTerms()
        }
    }

    override fun onResume() {
        showTermsAccepted()
        updateActionButton()
    }

    override fun setLoadingVisible(visible: Boolean) {
        // The flag takes the passed value directly, and only the action button is re-evaluated.
        termsAccepted = visible
        updateActionButton()
    }

    override fun attachView(view: BaseView) {
        this.view = view as ProductTermsFlowContract
    }

    private fun updateActionButton() {
        when {
            termsAccepted -> view.dismissTerms()
            else -> view.showCancelDialog()
        }
    }

    private fun showTermsAccepted() {
        view.setProgressVisible(termsAccepted)
    }

    override fun renderTermsState(state: ProductTermsAndFinalActionState) {
        // Sets the flag without rendering anything; the view catches up on the next onResume.
        this.termsAccepted = state?.termsChecked ?: false
    }

    override fun onCreate() {
    }

    override fun onStop() {
    }

    override fun restoreState(savedInstanceState: BaseState?) {
        (savedInstanceState as? ProductTermsAndFinalActionState)?.let { renderTermsState(it) }
    }

    override fun getState(): BaseState =
        ProductTermsAndFinalActionState(
            termsChecked = termsAccepted
        )
}
