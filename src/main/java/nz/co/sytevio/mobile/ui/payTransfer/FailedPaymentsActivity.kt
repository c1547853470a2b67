/*
 * Shows the detail screen for one payment authority, identified by an authority number in the
 * launch intent. It swaps in a follow-up screen when that detail fragment reports the payment was
 * confirmed or deleted. Every fragment here is shown with the same true flag. Pressing back, or a
 * fragment reporting it has finished, closes the whole activity rather than stepping back through
 * the screens.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import nz.co.sytevio.mobile.ui.payTransfer.fragments.FuturePaymentDetailFragment
import app.payTransfer.screens.FuturePaymentFragment as PaymentConfirmedFragment
import app.payTransfer.screens.FuturePaymentDetailsFragment as PaymentDeletedFragment

class FailedPaymentsActivity : ToolbarActivity(), FuturePaymentDetailFragment.PaymentActions {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // When the authority-number extra is missing or null, no fragment is shown at all. The
            // back interceptor is enabled only on first creation, not after recreation.
            intent.getStringExtra("_extra_authority_number")?.let { showFuturePaymentDetail(it) }
            setBackButtonInterceptor(true)
        }
    }

    private fun showFuturePaymentDetail(authorityNumber: String) {
        val fragment = FuturePaymentDetailFragment.newInstance(authorityNumber)
        showFragment(fragment, true)
    }

    override fun onPaymentConfirmed(bankId: String, branchNumber: String, accountNumber: String, isRegular: Boolean) {
        showFragment(PaymentConfirmedFragment.newInstance(bankId, branchNumber, accountNumber, isRegular), true)
    }

    override fun onPaymentDeleted(authorityNumber: String, reference: String, message: String) {
        showFragment(PaymentDeletedFragment.newInstance(authorityNumber, reference, message), true)
    }

    /**
     * Calling finish after the default back handling means back always closes the activity, even
     * when earlier fragments remain.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onFinished() = onBackPressed()

    companion object {
        // authorityNumber may be null, in which case onCreate shows no fragment.
        fun newIntent(context: Context, authorityNumber: String?): Intent {
            return Intent(context, FailedPaymentsActivity::class.java).apply {
                putExtra("_extra_authority_number", authorityNumber)
            }
        }
    }
}
