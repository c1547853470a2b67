/*
 * Drives the open-product footer: a terms checkbox, its container, the final action button and the
 * footer view. bindViews looks all of these up and must run before any other call. Each contract
 * method sets one widget state: the checked state, the enabled flags on the terms widgets or
 * button, or the footer's visibility. openDocument hands a URL's string form to the
 * ExternalNavigator, and user toggles of the checkbox go to the presenter's setLoadingVisible.
 */
package talmevo

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import com.google.android.material.checkbox.MaterialCheckBox
import java.net.URL
import app.device.ExternalNavigator
import app.calravo.contracts.ProductTermsContract
import app.calravo.contracts.ProductTermsFlowContract
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R

class OpenProductFooterView(
    private val presenter: ProductTermsContract,
    private val urlHandler: ExternalNavigator
) : ProductTermsFlowContract {

    private lateinit var orderCardFooterView: View
    private lateinit var finalActionButton: Button
    private lateinit var termsAndConditionsView: View
    private lateinit var termsAndConditionsCheckBox: MaterialCheckBox

    /**
     * The checked-change listener is attached only here, so user toggles reach the presenter only
     * after this has run at least once.
     */
    override fun setProgressVisible(visible: Boolean) {
        // Update the check state without notifying the presenter
        termsAndConditionsCheckBox.setOnCheckedChangeListener(null)
        termsAndConditionsCheckBox.isChecked = visible
        termsAndConditionsCheckBox.setOnCheckedChangeListener(::onTermsCheckedChanged)
    }

    override fun showNextStep() {
        termsAndConditionsView.isEnabled = false
        termsAndConditionsCheckBox.isEnabled = false
    }

    override fun refreshTerms() {
        termsAndConditionsView.isEnabled = true
        termsAndConditionsCheckBox.isEnabled = true
    }

    /**
     * Returns this so that creation and binding can be chained.
     */
    fun bindViews(view: View): OpenProductFooterView {
        orderCardFooterView = view.findViewById(R.id.kb_open_account_footer)
        termsAndConditionsView = view.findViewById(R.id.kb_terms_and_conditions)
        termsAndConditionsCheckBox = view.findViewById(R.id.kb_terms_and_conditions_accepted)
        finalActionButton = view.findViewById(R.id.kb_open_product_button)
        return this
    }

    private fun onTermsCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        presenter.setLoadingVisible(isChecked)
    }

    override fun showCancelDialog() {
        finalActionButton.isEnabled = false
    }

    override fun dismissTerms() {
        finalActionButton.isEnabled = true
    }

    override fun openDocument(url: URL) {
        urlHandler.openUrl(url.toString())
    }

    override fun showRetry() {
        // Hides the whole footer; finishFlow shows it again.
        orderCardFooterView.setInvisibleOrGone()
    }

    override fun finishFlow() {
        orderCardFooterView.setVisible()
    }

}
