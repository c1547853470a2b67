/*
 * Provides a reset that only calls showAddPayee on the injected PayeeManagerView.
 */
package app.payment2

import app.banking.repository.PayeeManagerView
import javax.inject.Inject

class PaymentController @Inject constructor(
    private val paymentRepository: PayeeManagerView
) {

    fun reset() {
        paymentRepository.showAddPayee()
    }

}
