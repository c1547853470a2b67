/*
 * Handles business banking lookups through OrganizationCallbackApi: setting the current
 * organization, paging payment targets, and reading a payment's audit events. It also lists
 * pending transactions (all of them, or those waiting on others), fetches one pending
 * transaction's detail, and lists organizations. Where the endpoint takes a body, each method
 * builds the request object first. It then calls the BusinessBankingApi member and enqueues the
 * Call wrapped in UnauthenticatedCallback, and replies reach the caller unchanged.
 */
package app.remote2

import app.device.ClientProvider
import app.network.api.OrganizationCallbackApi
import app.network.errors.BaseService
import app.network.errors.SimpleCallback

import app.organizations.AllOrganizationsResponse

import nz.co.sytevio.mobile.infrastructure.data.model.Organization

import api.model.OrganizationRequest
import api.model.OrganizationsResponse
import api.model.PermissionsResponse

import payment.api.AuditEventsResponse
import payment.api.AuditPaymentRequest
import payment.api.PaymentTargetsRequest
import payment.api.PaymentTargetsResponse

import pending.PendingTransactionDetailRequest
import api.pending.PendingTransactionDetailResponse
import transactions2.PendingTransactionsResponse

class BusinessBankingService(
        private val mBusinessBankingAPI: BusinessBankingApi,
        eventBus: org.greenrobot.eventbus.EventBus,
        deviceProperties: ClientProvider
) : BaseService(eventBus, deviceProperties), OrganizationCallbackApi {

    /**
     * Posts the chosen Organization to SetOrganization and returns its PermissionsResponse.
     */
    override fun getOrganizationDetails(organization: Organization, callback: SimpleCallback<PermissionsResponse>) {
        val organizationRequest = OrganizationRequest()
        organizationRequest.organization = organization
        mBusinessBankingAPI.setOrganization(organizationRequest)
                .enqueue(UnauthenticatedCallback(callback))

    }

    /**
     * Posts identifier together with page size and number to PaymentTargets; the page values are
     * forwarded without any checks in this class.
     */
    override fun getOrganizationPage(identifier: String, pageNumber: Int, pageSize: Int, callback: SimpleCallback<PaymentTargetsResponse>) {
        val paymentTargetsRequest = PaymentTargetsRequest()
        paymentTargetsRequest.identifier = identifier
        paymentTargetsRequest.pageSize = pageSize
        paymentTargetsRequest.pageNumber = pageNumber
        mBusinessBankingAPI.getPaymentTargets(paymentTargetsRequest)
                .enqueue(UnauthenticatedCallback(callback))

    }

    /**
     * Requests the audit events for the payment with this identifier from AuditPayment.
     */
    override fun getOrganizationMembers(identifier: String, callback: SimpleCallback<AuditEventsResponse>) {
        val auditPaymentRequest = AuditPaymentRequest()
        auditPaymentRequest.identifier = identifier
        mBusinessBankingAPI.auditPayment(auditPaymentRequest)
                .enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Reads the pending transactions waiting on others; getOrganizationLimits reads the plain
     * PendingTransactions list, which has the same reply type.
     */
    override fun getOrganizationSettings(callback: SimpleCallback<PendingTransactionsResponse>) {
        mBusinessBankingAPI.pendingTransactionsWaitingOnOthers
                .enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Fetches one pending transaction's detail by identifier.
     */
    override fun getOrganizationStatus(identifier: String, callback: SimpleCallback<PendingTransactionDetailResponse>) {
        val pendingTransactionDetailRequest = PendingTransactionDetailRequest()
        pendingTransactionDetailRequest.identifier = identifier
        mBusinessBankingAPI.getPendingTransactionDetail(pendingTransactionDetailRequest)
                .enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Lists all organizations through a GET with no body.
     */
    override fun getOrganizationList(callback: SimpleCallback<AllOrganizationsResponse>) {
        mBusinessBankingAPI.getAllOrganizations()
                .enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Reads the organizations property; unlike getOrganizationList, this hits
     * BusinessBanking/Organizations and returns OrganizationsResponse.
     */
    override fun getOrganizationAccounts(callback: SimpleCallback<OrganizationsResponse>) {
        mBusinessBankingAPI.organizations
                .enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Every read of pendingTransactions creates a new Call, so repeated calls never reuse one that
     * has already run.
     */
    override fun getOrganizationLimits(callback: SimpleCallback<PendingTransactionsResponse>) {
        mBusinessBankingAPI.pendingTransactions
                .enqueue(UnauthenticatedCallback(callback))
    }

    interface BusinessBankingApi {

        @get:retrofit2.http.GET("BusinessBanking/PendingTransactions")
        val pendingTransactions: retrofit2.Call<PendingTransactionsResponse>

        @retrofit2.http.POST("BusinessBanking/SetOrganization")
        fun setOrganization(@retrofit2.http.Body request: OrganizationRequest): retrofit2.Call<PermissionsResponse>

        @retrofit2.http.POST("BusinessBanking/PaymentTargets")
        fun getPaymentTargets(@retrofit2.http.Body request: PaymentTargetsRequest): retrofit2.Call<PaymentTargetsResponse>

        @retrofit2.http.POST("BusinessBanking/AuditPayment")
        fun auditPayment(@retrofit2.http.Body request: AuditPaymentRequest): retrofit2.Call<AuditEventsResponse>

        @retrofit2.http.POST("BusinessBanking/PendingTransactionDetail")
        fun getPendingTransactionDetail(@retrofit2.http.Body request: PendingTransactionDetailRequest): retrofit2.Call<PendingTransactionDetailResponse>

        @get:retrofit2.http.GET("BusinessBanking/PendingTransactionsWaitingOnOthers")
        val pendingTransactionsWaitingOnOthers: retrofit2.Call<PendingTransactionsResponse>

        @retrofit2.http.GET("BusinessBanking/AllOrganizations")
        fun getAllOrganizations(): retrofit2.Call<AllOrganizationsResponse>

        @get:retrofit2.http.GET("BusinessBanking/Organizations")
        val organizations: retrofit2.Call<OrganizationsResponse>
    }
}
