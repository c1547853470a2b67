/*
 * Transfer screen on PayTransferFragment that serves either a transfer form or a home loan
 * payment, chosen from the transfer type argument each time the behaviour is read. onCreate gives
 * the chosen presenter a flag through setNominated or setHomeLoan. The flag is true when there is
 * no template or the template is recurring. showToPlaceholder dims the destination icon for
 * non-recurring templates.
 */
package app.payTransfer.screens

import android.os.Bundle
import android.view.View
import api.model.PaymentParams
import app.payment.PaymentScreen
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.payTransfer.PayTransferActivity
import nz.co.sytevio.mobile.ui.payTransfer.helpers.HomeLoanPaymentHelper
import nz.co.sytevio.mobile.ui.payTransfer.helpers.TransferFormPresenter

class TransferPaymentFragment :
        PayTransferFragment() {
    @Inject
    lateinit var mTransferBehaviour: TransferFormPresenter

    @Inject
    lateinit var homeLoanPaymentBehaviour: HomeLoanPaymentHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        screenInjector.injectTransferPayment(this)
        super.onCreate(savedInstanceState)

        val behaviour = payTransferBehaviour
        val paymentTemplate = paymentTemplate

        // For example, no template gives true, and a template whose isRecurring is false gives
        // false.
        if (behaviour is TransferFormPresenter) {
            mTransferBehaviour.setNominated(paymentTemplate == null || paymentTemplate.isRecurring)
        } else {
            homeLoanPaymentBehaviour.setHomeLoan(paymentTemplate == null || paymentTemplate.isRecurring)
        }
    }

    override fun showToPlaceholder(placeholder: PaymentParams) {
        super.showToPlaceholder(placeholder)

        // Dim the account icon for non-recurring templates
        val paymentTemplate = paymentTemplate
        if (paymentTemplate != null && !paymentTemplate.isRecurring) {
            // This dereference throws if no destination icon view exists when a non-recurring
            // template is shown.
            val imageView = toAccountIcon!!

            if (imageView.drawable != null) {
                // mutate() gives this view its own drawable state, so lowering alpha to 50 of 255
                // does not dim other views that share the same resource.
                val mutated = imageView.drawable.mutate()
                mutated.alpha = 50
                imageView.setImageDrawable(mutated)
            }
        }
    }

    override val payTransferBehaviour: PaymentScreen
        get() {
            // Read from the arguments on every access: only HOME_LOAN_PAYMENT selects the home
            // loan helper, while a missing or any other type falls back to the transfer presenter.
            val type =
                requireArguments().getSerializable(
                    ARG_TRANSFER_TYPE,
                ) as PayTransferActivity.TransferType?

            return if (type != null && type == PayTransferActivity.TransferType.HOME_LOAN_PAYMENT) {
                homeLoanPaymentBehaviour
            } else {
                mTransferBehaviour
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.contentDescription = getString(R.string.kb_transfer_money_cc)
    }
}
