package nz.co.sytevio.mobile.ui.payTransfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import app.paytransfer.dashboard.PaymentActionListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.model.BackPressHandler
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PaymentTemplate
import app.payTransfer.screens.MakePaymentFragment
import app.payTransfer.screens.PayTransferFragment
import app.payTransfer.screens.PaymentReceiptFragment
import app.payTransfer.screens.TransferPaymentFragment
import app.support.AppUtils

/**
 * Hosts either the payment or the transfer screen, chosen by a fragment class name carried in the
 * intent.
 */
class PayTransferActivity : ToolbarActivity(), PaymentActionListener, PaymentReceiptFragment.PaymentReceiptListener, BackPressHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackButtonInterceptor(true)
        if (savedInstanceState == null) {
            val argument = buildArguments()
            // Every factory in the companion object sets this literal key; without it the !! below
            // throws.
            val clazzName = intent.getStringExtra("extra-payment-fragment-class")
            val fragmentFactory = supportFragmentManager.fragmentFactory
            // The fragment is built from its class name through the fragment factory, and its
            // arguments are set before it is added.
            val notesFragment = fragmentFactory.instantiate(classLoader, clazzName!!).apply { arguments = argument }
            showFragment(R.id.container, notesFragment, false, true)
        }
    }

    /**
     * Copies only the extras present in the intent, so the fragment gets no key for anything the
     * caller did not supply.
     */
    private fun buildArguments(): Bundle {
        return Bundle().apply {
            if (intent.hasExtra(EXTRA_PAYMENT)) {
                putSerializable(PayTransferFragment.ARG_PAYMENT, intent.getSerializableExtra(EXTRA_PAYMENT) as Payment?)
            }

            if (intent.hasExtra(EXTRA_PAYMENT_TEMPLATE)) {
                putSerializable(PayTransferFragment.ARG_PAYMENT_TEMPLATE, intent.getSerializableExtra(EXTRA_PAYMENT_TEMPLATE) as PaymentTemplate?)
            }

            if (intent.hasExtra(EXTRA_TRANSFER_TYPE)) {
                putSerializable(PayTransferFragment.ARG_TRANSFER_TYPE, intent.getSerializableExtra(EXTRA_TRANSFER_TYPE) as TransferType?)
            }
        }
    }

    /**
     * A tax payment is handed to PayTaxActivity and this activity closes. The payment must be
     * non-null, or the !! throws.
     */
    override fun onTaxPayment(payment: TaxPayment) {
        startActivity(PayTaxActivity.newIntent(this, payment!!))
        finish()
    }

    override fun onPaymentAuthorisationRequired(payment: Payment, authorisingCustomers: Array<String>) {
        showFragment(PaymentReceiptFragment.newInstance(payment, authorisingCustomers), false)
    }

    override fun onReceiptShown() {
        mSharedViewModel.setPaymentCompleted(true)
    }

    /**
     * RESULT_OK is set only here, once the receipt is closed.
     */
    override fun onReceiptClosed() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Same as DateFrequencyActivity: a toolbar close turns off back interception.
     */
    @Subscribe
    fun onEvent(event: ToolbarActivity.Placeholder?) = suppressBackInterception(true)

    enum class TransferType {
        GENERIC_PAYMENT,
        GENERIC_TRANSFER,
        HOME_LOAN_PAYMENT
    }

    companion object {
        private val EXTRA_TRANSFER_TYPE = AppUtils.makeExtraName(PayTransferActivity::class.java, "extra-transfer-type")
        private val EXTRA_PAYMENT = AppUtils.makeExtraName(PayTransferActivity::class.java, "extra-payment")
        private val EXTRA_PAYMENT_TEMPLATE = AppUtils.makeExtraName(PayTransferActivity::class.java, "extra-payment-template")

        /**
         * isPayment true opens MakePaymentFragment; false opens TransferPaymentFragment.
         */
        private fun newFragmentIntent(context: Context?, isPayment: Boolean): Intent {
            return Intent(context, PayTransferActivity::class.java).apply {
                putExtra("extra-payment-fragment-class", (if (isPayment) MakePaymentFragment::class.java else TransferPaymentFragment::class.java).name)
            }
        }

        fun newIntent(context: Context, payment: Payment, isPayment: Boolean) =
                newFragmentIntent(context, isPayment).apply {
                    putExtra(paymentExtraName, payment)
                }

        /**
         * Favourite templates open the payment screen; all other templates open the transfer
         * screen.
         */
        fun newIntent(context: Context, paymentTemplate: PaymentTemplate) =
                newFragmentIntent(context, paymentTemplate.isFavourite).apply {
                    putExtra(templateExtraName, paymentTemplate)
                }

        /**
         * HOME_LOAN_PAYMENT shares the transfer fragment with GENERIC_TRANSFER. The type extra is
         * what lets the fragment tell the two apart.
         */
        fun newIntentForType(context: Context, type: TransferType): Intent =
                Intent(context, PayTransferActivity::class.java).apply {
                    val clazz = when (type) {
                        TransferType.HOME_LOAN_PAYMENT, TransferType.GENERIC_TRANSFER -> TransferPaymentFragment::class.java
                        TransferType.GENERIC_PAYMENT -> MakePaymentFragment::class.java
                    }
                    putExtra(transferTypeExtraName, type)
                    putExtra("extra-payment-fragment-class", clazz.name)
                }

        /**
         * Opens the payment or transfer screen for the given transfer type, prefilled from the template.
         */
        fun newIntent(context: Context, paymentTemplate: PaymentTemplate, type: TransferType): Intent =
                Intent(context, PayTransferActivity::class.java).apply {
                    // Same type-to-fragment mapping as newIntentForType, so keep the two in step.
                    // The when is exhaustive, so adding a TransferType will not compile until it
                    // is mapped.
                    val clazz = when (type) {
                        TransferType.GENERIC_PAYMENT -> MakePaymentFragment::class.java
                        TransferType.HOME_LOAN_PAYMENT, TransferType.GENERIC_TRANSFER -> TransferPaymentFragment::class.java
                    }
                    putExtra(transferTypeExtraName, type)
                    putExtra("extra-payment-fragment-class", clazz.name)
                    putExtra(templateExtraName, paymentTemplate)
                }

        val paymentExtraName: String
            get() = EXTRA_PAYMENT
        val templateExtraName: String
            get() = EXTRA_PAYMENT_TEMPLATE
        val transferTypeExtraName: String
            get() = EXTRA_TRANSFER_TYPE
    }
}
