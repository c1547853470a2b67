/*
 * Forwards compliance requests to ComplianceApi using callbacks rather than Rx. Each method wraps
 * the caller's ResultCallback in a nested SimpleCallback that relays success with the response and
 * failure without details. Nothing is cached, so clear has nothing to do.
 */
package app.data

import data.compliance.CustomerComplianceStatusResponse
import data.compliance.IndicateCustomerComplianceStatusResponse
import app.network.errors.SimpleCallback
import app.network.api.ComplianceApi
import nz.co.sytevio.mobile.infrastructure.data.model.compliance.UpdateCustomerComplianceStatusResponse
import app.banking.repository.ResultCallback

class ComplianceRepository(
    private val complianceService: ComplianceApi
) : app.banking.repository.ComplianceRepository {

    override fun fetchComplianceDetails(callback: ResultCallback<CustomerComplianceStatusResponse>) {
        complianceService.getComplianceStatus(ComplianceStatusObserver(callback))
    }

    /**
     * The answers flag goes to the service's getComplianceDetails. The reply comes back as
     * IndicateCustomerComplianceStatusResponse.
     */
    override fun submitComplianceAnswers(flag: Boolean, callBack: ResultCallback<IndicateCustomerComplianceStatusResponse>) {
        complianceService.getComplianceDetails(flag, ComplianceResultObserver(callBack))
    }

    override fun updateComplianceStatus(status: Boolean, callback: ResultCallback<UpdateCustomerComplianceStatusResponse>) {
        complianceService.updateComplianceStatus(status, UpdateComplianceStatusObserver(callback))
    }

    /**
     * No cache or subscriptions are held, so clearing is a no-op.
     */
    override fun clear() = Unit

    /**
     * All three observers are identical relays that differ only in response type. Any new
     * compliance call needs its own matching observer.
     */
    class ComplianceStatusObserver(private val callback: ResultCallback<CustomerComplianceStatusResponse>) : SimpleCallback<CustomerComplianceStatusResponse>() {
        override fun onFailure() = callback.onFailure()
        override fun onSuccess(response: CustomerComplianceStatusResponse) = callback.onSuccess(response)
    }

    class ComplianceResultObserver(private val callback: ResultCallback<IndicateCustomerComplianceStatusResponse>) : SimpleCallback<IndicateCustomerComplianceStatusResponse>() {
        override fun onFailure() = callback.onFailure()
        override fun onSuccess(response: IndicateCustomerComplianceStatusResponse) = callback.onSuccess(response)
    }

    class UpdateComplianceStatusObserver(private val callback: ResultCallback<UpdateCustomerComplianceStatusResponse>) : SimpleCallback<UpdateCustomerComplianceStatusResponse>() {
        override fun onFailure() = callback.onFailure()
        override fun onSuccess(response: UpdateCustomerComplianceStatusResponse) = callback.onSuccess(response)
    }

}
