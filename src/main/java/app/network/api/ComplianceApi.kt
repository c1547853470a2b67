/*
 * Declares three callback-based compliance calls. They read the status, set whether compliance is
 * confirmed, and fetch details controlled by an includeDetails flag.
 */
package app.network.api

import app.network.errors.SimpleCallback
import data.compliance.CustomerComplianceStatusResponse
import data.compliance.IndicateCustomerComplianceStatusResponse
import nz.co.sytevio.mobile.infrastructure.data.model.compliance.UpdateCustomerComplianceStatusResponse

interface ComplianceApi {

    fun getComplianceStatus(callback: SimpleCallback<CustomerComplianceStatusResponse>)

    fun updateComplianceStatus(
        complianceConfirmed: Boolean, callback: SimpleCallback<UpdateCustomerComplianceStatusResponse>
    )

    fun getComplianceDetails(includeDetails: Boolean, callback: SimpleCallback<IndicateCustomerComplianceStatusResponse>)
}
