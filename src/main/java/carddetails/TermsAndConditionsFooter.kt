/*
 * Carries out ProductTermsFlowContract on the footer's terms row, checkbox and final action
 * button, and reports user checkbox changes to TermsAcceptedListener. Paired calls enable and
 * disable the terms controls and the button, and another pair hides or shows the whole footer.
 * bindViews must run before any contract call.
 */
package carddetails

import android.view.View
import android.widget.Button
import app.device.ExternalNavigator
import app.calravo.contracts.ProductTermsFlowContract
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import com.google.android.material.checkbox.MaterialCheckBox
import java.net.URL
import nz.co.sytevio.mobile.R

class TermsAndConditionsFooter(
    private val listener: TermsAcceptedListener,
    private val urlHandler: ExternalNavigator
) : ProductTermsFlowContract {


    private lateinit var orderCardFooterView: View
    private lateinit var termsAndConditionsView: View
    private lateinit var termsAndConditionsCheckBox: MaterialCheckBox
    private lateinit var finalActionButton: Button


    fun bindViews(view: View) = apply {
        orderCardFooterView = view.findViewById(R.id.kb_open_account_footer)
        termsAndConditionsView = view.findViewById(R.id.kb_terms_and_conditions)
        termsAndConditionsCheckBox = view.findViewById(R.id.kb_terms_and_conditions_accepted)
        finalActionButton = view.findViewById(R.id.kb_open_product_button)
    }

    override fun setProgressVisible(checked: Boolean) {
        // The listener is detached while the checkbox is set in code, so the change is not
        // reported as a user action. It is attached again so later taps are reported.
        termsAndConditionsCheckBox.setOnCheckedChangeListener(null)
        termsAndConditionsCheckBox.isChecked = checked
        termsAndConditionsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            listener.onTermsAcceptedChanged(isChecked)
        }
    }

    override fun showNextStep() {
        // Both the terms row and its checkbox are disabled together and enabled together in
        // refreshTerms.
        termsAndConditionsView.isEnabled = false
        termsAndConditionsCheckBox.isEnabled = false
    }

    override fun refreshTerms() {
        termsAndConditionsView.isEnabled = true
        termsAndConditionsCheckBox.isEnabled = true
    }

    override fun showCancelDialog() {
        finalActionButton.isEnabled = false
    }

    override fun dismissTerms() {
        finalActionButton.isEnabled = true
    }

    override fun openDocument(url: URL) {
        // The URL is passed to ExternalNavigator as a string.
        urlHandler.openUrl(url.toString())
    }


    override fun showRetry() {
        // Hides the footer, and finishFlow shows it again.
        orderCardFooterView.setInvisibleOrGone()
    }


    override fun finishFlow() {
        orderCardFooterView.setVisible()
    }


    interface TermsAcceptedListener {
        fun onTermsAcceptedChanged(accepted: Boolean)
    }
}
