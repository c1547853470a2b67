package nz.co.sytevio.mobile.ui.payTransfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base2.ToolbarActivity
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import app.payTransfer.screens.PayTaxFragment
import app.payTransfer.screens.PaymentReceiptFragment
import app.support.AppUtils

class PayTaxActivity : ToolbarActivity(), PayTaxFragment.Callback, PaymentReceiptFragment.PaymentReceiptListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val intent = intent
            val paytaxFragment: Fragment

            // A full tax payment takes precedence over a source account. Either source extra alone
            // selects the second branch, and the missing one is passed as null. With none, the
            // form starts empty.
            if (intent.hasExtra(EXTRA_TAX_PAYMENT)) {
                paytaxFragment = PayTaxFragment.newInstanceForEdit(
                        intent.getSerializableExtra(EXTRA_TAX_PAYMENT) as TaxPayment)
            } else if (intent.hasExtra(EXTRA_SOURCE_ACCOUNT) || intent.hasExtra(EXTRA_SOURCE_ACCOUNT_ID)) {
                paytaxFragment = PayTaxFragment.newInstance(intent.getStringExtra(EXTRA_SOURCE_ACCOUNT),
                        intent.getStringExtra(EXTRA_SOURCE_ACCOUNT_ID))
            } else {
                paytaxFragment = PayTaxFragment()
            }
            showFragment(paytaxFragment, false)
        }
    }

    override fun onPaymentReady(payment: Payment, authorisingCustomers: Array<String>) {
        showFragment(PaymentReceiptFragment.newInstance(payment, authorisingCustomers), false)
    }

    companion object {
        private val EXTRA_TAX_PAYMENT = AppUtils.makeExtraName(PayTaxActivity::class.java, "extra-tax-payment")
        private val EXTRA_SOURCE_ACCOUNT = AppUtils.makeExtraName(PayTaxActivity::class.java, "extra-source-account")
        private val EXTRA_SOURCE_ACCOUNT_ID = AppUtils.makeExtraName(PayTaxActivity::class.java, "extra-source-account-id")

        /**
         * Puts both the number and the identifier, so onCreate takes the source-account branch.
         */
        fun newIntent(context: Context?, srcAccount: Account): Intent = Intent(
                context, PayTaxActivity::class.java).apply {
            putExtra(EXTRA_SOURCE_ACCOUNT, srcAccount.number)
            putExtra(EXTRA_SOURCE_ACCOUNT_ID, srcAccount.identifier)
        }

        fun newIntent(context: Context?, taxPayment: TaxPayment): Intent {
            return Intent(context, PayTaxActivity::class.java).putExtra(EXTRA_TAX_PAYMENT, taxPayment)
        }
    }

    /**
     * The payment is marked completed in the shared view model as soon as the receipt appears,
     * before the user closes it.
     */
    override fun onReceiptShown() {
        mSharedViewModel.setPaymentCompleted(true)
    }

    /**
     * Closing the receipt ends the activity without setting a result.
     */
    override fun onReceiptClosed() {
        finish()
    }
}
