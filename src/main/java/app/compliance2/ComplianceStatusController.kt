/*
 * Turns the confirm and yes/no toggle actions into repository requests, and posts each outcome as
 * an event on the EventBus. Each request gets an anonymous callback. A response whose success flag
 * is false is sent down the same onFailure path, so subscribers get the same failure event whether
 * the repository reports failure or the response says it was unsuccessful. Status and update
 * events carry the mapped payload and true on success, or null and false on failure. Toggle events
 * carry only the flag.
 */
package app.compliance2

import app.banking.repository.ComplianceRepository
import app.banking.repository.ResultCallback
import app.compliance.ComplianceStatusMapper
import app.contract.ComplianceStatusEvent
import app.contract.ComplianceUpdateEvent
import app.contract.ToggleEvent
import app.belrivia.BelriViaToggleListener
import data.compliance.CustomerComplianceStatusResponse
import data.compliance.IndicateCustomerComplianceStatusResponse
import org.greenrobot.eventbus.EventBus
import nz.co.sytevio.mobile.infrastructure.data.model.compliance.UpdateCustomerComplianceStatusResponse

class ComplianceStatusController constructor(
    private val complianceRepository: ComplianceRepository,
    private val eventBus: EventBus,
    private val converter: ComplianceStatusMapper
) : BelriViaToggleListener {

    override fun onConfirm() {
        complianceRepository.fetchComplianceDetails(object : ResultCallback<CustomerComplianceStatusResponse> {
            override fun onSuccess(response: CustomerComplianceStatusResponse) {
                // Returning onFailure() stops the method before the success event is built, so the
                // mapper only ever sees successful responses.
                if (!response.success) return onFailure()
                eventBus.post(ComplianceStatusEvent(converter.mapComplianceStatus(response), true))
            }

            override fun onFailure() {
                eventBus.post(ComplianceStatusEvent(null, false))
            }
        })
    }

    override fun setYesChecked(checked: Boolean) {
        complianceRepository.submitComplianceAnswers(checked, object : ResultCallback<IndicateCustomerComplianceStatusResponse> {
            override fun onSuccess(response: IndicateCustomerComplianceStatusResponse) {
                when {
                    response.success -> eventBus.post(ToggleEvent(true))
                    !response.success -> onFailure();
                }
            }

            override fun onFailure() {
                eventBus.post(ToggleEvent(false))
            }
        })
    }

    override fun setNoChecked(checked: Boolean) {
        // Answering no goes to the update call rather than the submit call used for yes. Its
        // outcome arrives as a ComplianceUpdateEvent, a different event type from the status event
        // posted by onConfirm.
        complianceRepository.updateComplianceStatus(checked, object : ResultCallback<UpdateCustomerComplianceStatusResponse> {
            override fun onSuccess(response: UpdateCustomerComplianceStatusResponse) {
                if (!response.success) return onFailure()
                eventBus.post(ComplianceUpdateEvent(converter.mapUpdateComplianceStatus(response), true))
            }

            override fun onFailure() {
                eventBus.post(ComplianceUpdateEvent(null, false))
            }
        })
    }
}
