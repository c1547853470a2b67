/*
 * Uses the error-display hook to validate the given account number through PayeeView. It then
 * posts the callback's event type and success flag as a BooleanEvent on the EventBus.
 */
package payee

import app.banking.repository.PayeeView
import app.contract.BooleanEvent
import app.openproduct.view2.ErrorMessageView
import org.greenrobot.eventbus.EventBus

class PayeeAccountVerifier(private val payeeRepository: PayeeView, private val eventBus: EventBus) : ErrorMessageView  {

    /**
     * Nothing is shown on screen here, and the callback's third argument is ignored.
     */
    override fun showError(accountNumber: String?) {
        payeeRepository.validatePayee(accountNumber) { eventType, success, _ ->
            eventBus.post(BooleanEvent(success, eventType))
        }
    }

}
