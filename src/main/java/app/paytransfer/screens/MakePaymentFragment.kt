/*
 * Payment form screen built on PayTransferFragment that supplies the injected PaymentFormPresenter
 * as its behaviour and sets an accessibility description on its root view.
 */
package app.payTransfer.screens

import android.os.Bundle
import android.view.View
import app.payment.PaymentScreen
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.payTransfer.helpers.PaymentFormPresenter

class MakePaymentFragment : PayTransferFragment() {
    @Inject
    lateinit var mPaymentBehaviour: PaymentFormPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting first means the presenter is already set while the superclass's onCreate runs.
        screenInjector.injectMakePayment(this)
        super.onCreate(savedInstanceState)
    }

    override val payTransferBehaviour: PaymentScreen
        get() {
            return mPaymentBehaviour
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.contentDescription = getString(R.string.kb_make_payment_cc)
    }
}
