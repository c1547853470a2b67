/*
 * Shows one pending transaction and moves to the next screen depending on what the details
 * fragment reports. onCreate reads the identifier from the launch intent and shows
 * PendingTransactionDetailsFragment with false. The view callbacks then show the approve, reject
 * or CMS fragment, each with true. Back presses are intercepted from creation until
 * onDetailsDismissed suppresses the interception.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import app.payTransfer.screens.FuturePaymentDetailsFragment
import app.payTransfer.screens.FuturePaymentFragment
import app.payTransfer.screens.PendingTransactionCmsFragment
import app.payTransfer.screens.PendingTransactionDetailsFragment
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.payTransfer.helpers.CMSConfig

class PendingTransactionDetailsActivity: ToolbarActivity(), PendingTransactionDetailsFragment.PendingTransactionDetailsView {
    companion object IntentFactory {

        fun createIntent(context: Context, identifier: String?) =
                Intent(context, PendingTransactionDetailsActivity::class.java)
                        .putExtra("extra-identifier", identifier)
    }

    override fun onApprove(identifier: String?, reference: String, code: String, flag: Boolean) {
        showFragment(FuturePaymentFragment.Factory.newInstance(identifier, reference, code, flag), true)
    }

    override fun onReject(identifier: String?, reference: String, code: String) {
        // Precondition: identifier must be non-null here, because the !! operator throws on null.
        // onApprove, by contrast, passes it on as nullable.
        showFragment(FuturePaymentDetailsFragment.newInstance(identifier!!, reference, code), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackButtonInterceptor(true)

        // The first fragment is created only on a fresh start, because after recreation the
        // fragment manager restores it.
        if (savedInstanceState == null) {
            // This key is a plain literal and must match the one written in createIntent.
            val identifier = intent.getStringExtra("extra-identifier")
            val fragment = PendingTransactionDetailsFragment.create(identifier)

            showFragment(fragment, false)
        }
    }

    override fun onDetailsDismissed() {
        suppressBackInterception(true)
    }

    override fun onCmsConfigLoaded(config: CMSConfig) {
        showFragment(PendingTransactionCmsFragment.newInstance(config), true)
    }
}
