/*
 * Declares customer-service calls in several styles. Some use SimpleCallback, some use a
 * NetworkStatusCallback that is contravariant in result and status, one returns a Single, and
 * clearCache takes no arguments and gives no result.
 */
package app.network.api

import api.model.SettingsBase
import app.base3.AuthenticationStatus
import app.base3.ErrorResponse
import app.base3.NonceRequest
import app.base3.PingResponse
import app.base3.SettingsStatus
import app.network.errors.NetworkStatusCallback
import app.network.errors.SimpleCallback
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus

interface ServicesCallbackApi {
    fun clearCache()

    fun getServiceDetails(customerIdentifier: String, serviceIdentifier: String, loginId: String, callback: SimpleCallback<ErrorResponse>)

    fun getCustomerProfile(customerIdentifier: String, callback: NetworkStatusCallback<in NonceRequest, in NetworkStatus>)

    /**
     * This call, submitCustomerRequest and checkCustomerStatus all report AuthenticationStatus
     * through NetworkStatusCallback, so one callback type can serve all three.
     */
    fun updateCustomerProfile(customerIdentifier: String, section: String, siteId: String, callback: NetworkStatusCallback<in AuthenticationStatus, in NetworkStatus>)

    fun getCustomerSummary(customerIdentifier: String, callback: SimpleCallback<SettingsStatus>)

    fun submitCustomerRequest(customerIdentifier: String, requestType: String, requestDetails: String, notifyCustomer: Boolean, callback: NetworkStatusCallback<in AuthenticationStatus, in NetworkStatus>)

    /**
     * The start and end dates are passed as Strings rather than Date values, so formatting them is
     * up to the caller.
     */
    fun getCustomerDocuments(customerIdentifier: String, documentType: String, startDate: String, endDate: String, callback: SimpleCallback<SettingsBase>)

    /**
     * requestId may be null, while the customer identifier is required.
     */
    fun checkCustomerStatus(customerIdentifier: String, requestId: String?, callback: NetworkStatusCallback<in AuthenticationStatus, in NetworkStatus>)

    fun observeCustomer(): Single<PingResponse>
}
