/*
 * Declares organization calls that all report through SimpleCallback. Their result types come from
 * the permissions, payment and pending-transaction packages, so check each callback's type when
 * wiring a call.
 */
package app.network.api

import app.network.errors.SimpleCallback
import app.organizations.AllOrganizationsResponse
import api.model.OrganizationsResponse
import api.model.PermissionsResponse
import api.pending.PendingTransactionDetailResponse
import transactions2.PendingTransactionsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import payment.api.AuditEventsResponse
import payment.api.PaymentTargetsResponse

interface OrganizationCallbackApi {

    fun getOrganizationDetails(organization: Organization,
                               callback: SimpleCallback<PermissionsResponse>)

    fun getOrganizationList(callback: SimpleCallback<AllOrganizationsResponse>)

    fun getOrganizationAccounts(callback: SimpleCallback<OrganizationsResponse>)

    /**
     * Pages by maxEntries and offset rather than page and limit, within one customer.
     */
    fun getOrganizationPage(customerId: String,
                            maxEntries: Int,
                            offset: Int,
                            callback: SimpleCallback<PaymentTargetsResponse>)

    fun getOrganizationMembers(customerId: String,
                               callback: SimpleCallback<AuditEventsResponse>)

    /**
     * Has the same shape and the same PendingTransactionsResponse result as getOrganizationLimits,
     * so swapping the two still compiles.
     */
    fun getOrganizationSettings(callback: SimpleCallback<PendingTransactionsResponse>)

    fun getOrganizationStatus(customerId: String,
                              callback: SimpleCallback<PendingTransactionDetailResponse>)

    fun getOrganizationLimits(callback: SimpleCallback<PendingTransactionsResponse>)
}
