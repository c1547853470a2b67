package app.banking.repository

import data.compliance.CustomerComplianceStatusResponse
import data.compliance.IndicateCustomerComplianceStatusResponse
import nz.co.sytevio.mobile.infrastructure.data.model.compliance.UpdateCustomerComplianceStatusResponse

/**
 * Every method reports through a ResultCallback and returns nothing. submitComplianceAnswers and
 * updateComplianceStatus each send only a Boolean, and each uses a different response type.
 */
interface ComplianceRepository : BaseView {
    /**
     * Fetches compliance details asynchronously and returns the result via a callback.
     */
    fun fetchComplianceDetails(callback: ResultCallback<CustomerComplianceStatusResponse>)

    /**
     * Indicates the compliance status of the customer asynchronously and returns the result via a callback.
     */
    fun submitComplianceAnswers(submitAnswers: Boolean, callback: ResultCallback<IndicateCustomerComplianceStatusResponse>)

    /**
     * Updates the compliance status of the customer asynchronously and returns the result via a callback.
     */
    fun updateComplianceStatus(status: Boolean, callback: ResultCallback<UpdateCustomerComplianceStatusResponse>)
}
