/*
 * Shows the detail of one future payment, looked up by an authority number passed through
 * newIntent. It replaces that detail with a confirmation or deletion screen when the detail
 * fragment reports either action. The first fragment is shown with a false flag, while both
 * follow-up fragments use true. onFinished routes through the normal back handling.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import nz.co.sytevio.mobile.ui.payTransfer.fragments.FuturePaymentDetailFragment
import app.payTransfer.screens.FuturePaymentFragment as PaymentConfirmedFragment
import app.payTransfer.screens.FuturePaymentDetailsFragment as PaymentDeletedFragment
import app.support.AppUtils

class FuturePaymentsDetailsActivity : ToolbarActivity(), FuturePaymentDetailFragment.PaymentActions {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // The authority number must be present; the !! on the next line throws
            // NullPointerException if the value is null.
            val authorityNumber = AppUtils.requireNonNullValue(intent.getStringExtra(EXTRA_AUTHORITY_NUMBER))
            showFragment(FuturePaymentDetailFragment.newInstance(authorityNumber!!), false)
        }
    }

    override fun onPaymentConfirmed(bankId: String, branchNumber: String, accountNumber: String, isRegular: Boolean) {
        showFragment(PaymentConfirmedFragment.newInstance(bankId, branchNumber, accountNumber, isRegular), true)
    }

    override fun onPaymentDeleted(authorityNumber: String, reference: String, message: String) {
        showFragment(PaymentDeletedFragment.newInstance(authorityNumber, reference, message), true)
    }

    /**
     * A fragment reporting it has finished is treated exactly like a back press, so the base
     * activity's back handling applies.
     */
    override fun onFinished() = onBackPressed()

    companion object {

        private val EXTRA_AUTHORITY_NUMBER = AppUtils.makeExtraName(FuturePaymentsDetailsActivity::class.java, "extra-authority-number")

        fun newIntent(context: Context?, authorityNumber: String): Intent =
            Intent(context, FuturePaymentsDetailsActivity::class.java).apply {
                putExtra(EXTRA_AUTHORITY_NUMBER, authorityNumber)
            }
    }
}
