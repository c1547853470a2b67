/*
 * Wraps a Retrofit account-query interface behind AccountsTransactionsApi. Each callback-style
 * method builds a request object from its arguments, picks either the account identifier or the
 * account number using the same FeatureFlags check, and enqueues the Retrofit Call wrapped in
 * UnauthenticatedCallback. observeAccounts is the reactive path. It fetches the communication
 * status, and only when that status reports healthy accounts does it fetch the customer summary.
 * buildAccountSummary then merges the two into one ContextResponse. Apart from the injected
 * collaborators, no state is kept between calls.
 */
package app.remote2

import api.model.CommunicationStatus
import api.model.ContextResponse
import api.model.CustomerSummary
import api.model.SuggestedIrdNumbers
import app.device.ClientProvider
import app.eventbus.FeatureFlags
import app.network.api.AccountsTransactionsApi
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import app.payment.validation.TaxValidationRequest
import nz.co.sytevio.mobile.infrastructure.data.model.Organization
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.FeesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TransactionSearchRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TransactionsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TransferFeeDetails
import java.util.Date

/**
 * eventBus and deviceProperties are passed straight to BaseService. Only queryAPI and the flag
 * provider are kept, because the request-building methods read them on every call.
 */
class AccountDataService(
    eventBus: org.greenrobot.eventbus.EventBus,
    private val queryAPI: AccountQueryAPI,
    deviceProperties: ClientProvider,
    private val applicationConfigProvider: FeatureFlags
) : BaseService(eventBus, deviceProperties), AccountsTransactionsApi {


    /**
     * Returns at once; the page of transactions arrives later through callback, because the Call
     * is enqueued asynchronously rather than executed.
     */
    override fun getTransactions(
        accountNumber: String?,
        accountIdentifier: String?,
        page: Int,
        limit: Int,
        dateFrom: Date?,
        dateTo: Date?,
        amountFrom: Double?,
        amountTo: Double?,
        includeDebits: Boolean,
        includeCredits: Boolean,
        callback: SimpleCallback<TransactionsResponse>
    ) {
        val request = TransactionSearchRequest()
        // The config flag decides whether the account is addressed by identifier or by number
        if (applicationConfigProvider.isBiometricEnabled) { request.accountIdentifier = accountIdentifier }
        else { request.accountNumber = accountNumber }
        request.pageNumber = page
        request.maximumTransactions = limit
        // Dates are copied only when given, so a null keeps whatever the fresh request holds by
        // default. The amount bounds below are assigned even when they are null.
        if (dateFrom != null) {
            request.fromDate = dateFrom
        }
        if (dateTo != null) {
            request.toDate = dateTo
        }
        request.fromAmount = amountFrom
        request.toAmount = amountTo
        request.includeDebits = includeDebits
        request.includeCredits = includeCredits
        queryAPI.getTransactions(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Nothing is sent until the returned Maybe is subscribed. A failure of either request, or the
     * error from summaryIfOnline, reaches the subscriber as onError. Unlike observeCmsContent in
     * QuickInfoRepository, no scheduler transformer is composed here.
     */
    override fun observeAccounts(): io.reactivex.Maybe<ContextResponse> {
        return with(queryAPI) {
            getCommunicationStatus().flatMapMaybe {
                    status: CommunicationStatus -> summaryIfOnline(status)
            }
        }
    }

    /**
     * Asks the fee-detail endpoint about the given account on transactionDate. The FeesResponse is
     * delivered through callback after the enqueued call completes.
     */
    override fun getStatement(
        accountNumber: String?,
        accountIdentifier: String?,
        transactionDate: Date,
        callback: SimpleCallback<FeesResponse>
    ) {
        val request = TransferFeeDetails()
        if (applicationConfigProvider.isBiometricEnabled) { request.accountIdentifier = accountIdentifier }
        else { request.accountNumber = accountNumber }
        request.feeDate = transactionDate
        queryAPI.getTransactionFeeDetail(request).enqueue(UnauthenticatedCallback(callback)) }

    /**
     * The paths are relative to the Retrofit base URL. Endpoints returning Call are used with
     * enqueue and callbacks. The two returning Single are combined in the observeAccounts chain.
     */
    interface AccountQueryAPI {
        @retrofit2.http.POST("Query/Transactions")
        fun getTransactions(@retrofit2.http.Body request: TransactionSearchRequest): retrofit2.Call<TransactionsResponse>

        @retrofit2.http.GET("Communication/Status")
        fun getCommunicationStatus(): io.reactivex.Single<CommunicationStatus>

        @retrofit2.http.POST("Query/TransactionFeeDetail")
        fun getTransactionFeeDetail(@retrofit2.http.Body feeDetails: TransferFeeDetails): retrofit2.Call<FeesResponse>

        @retrofit2.http.GET("Customer/Summary")
        fun getCustomerSummary(): io.reactivex.Single<CustomerSummary>

        @retrofit2.http.GET("Query/SuggestedIRDNumbers")
        fun getSuggestedIrdNumbers(): retrofit2.Call<SuggestedIrdNumbers>

        @retrofit2.http.GET("Query/AccountMatrix")
        fun getAccountMatrix(): retrofit2.Call<AccountMatrixResponse>

        @retrofit2.http.GET("Query/TaxTypes")
        fun getTaxTypes(): retrofit2.Call<TaxValidationRequest>

    }

    /**
     * Each health and success flag is true only if both responses report true. For example, a
     * status with success true and a summary with success false gives success false. The
     * non-short-circuit `and` evaluates both sides every time.
     */
    fun buildAccountSummary(status: CommunicationStatus, summary: CustomerSummary): ContextResponse {
        val accountSummary = ContextResponse()
        accountSummary.success = status.success and summary.success
        accountSummary.authenticated = status.authenticated and summary.authenticated
        accountSummary.accountsHealth =
                status.isAccountsHealth and summary.isAccountsHealth
        accountSummary.transactionsHealth =
                status.isTransactionsHealth and summary.isTransactionsHealth

        // The client details mix sources: the mobile-verification flag, relationship manager,
        // routing and unread count come from the status. Everything else comes from the summary's
        // clientInfo or loginOptions.
        val details = ContextResponse.ClientDetails()
        accountSummary.client = details
        details.run {
            accessNumber = summary.clientInfo.accessNumber
            analyticsEnabled = summary.loginOptions.analyticsEnabled
            canViewBusinessContactDetails = summary.clientInfo.canViewBusinessContactDetails
            errorReportingEnabled = summary.loginOptions.errorReportingEnabled
            fingerprintLoginEnabled = summary.loginOptions.fingerprintLoginEnabled
            hasMultipleOrgs = summary.clientInfo.hasMultipleOrgs
            hasVerifiedMobileNumber = status.hasVerifiedMobileNumber
            irdBillerCode = summary.clientInfo.irdBillerCode
            invalidateOnBackgroundEvent = summary.loginOptions.invalidateOnBackgroundEvent
            isIdentificationUnsatisfactory = summary.clientInfo.isIdentificationUnsatisfactory
            name = summary.clientInfo.name
            pinUseEnabled = summary.loginOptions.pINUseEnabled
            quickInfoEnabled = summary.loginOptions.quickInfoEnabled
            relationshipManager = status.relationshipManager
            routing = status.routing
            showQuickInfoAtLaunch = summary.loginOptions.showQuickInfoAtLaunch
            systemTime = summary.loginOptions.systemTime
            unreadMessageCount = status.unreadMessageCount
        }

        val org = Organization()
        accountSummary.organization = org
        org.run {
            // A null business client number from the summary is replaced with an empty string.
            // retail and name are copied as they are.
            businessClientNumber = summary.organization.businessClientNumber ?: ""
            retail = summary.organization.retail
            name = summary.organization.name
        }

        return accountSummary
    }

    /**
     * Unlike getTransactions, this sends no date or amount filters and no debit or credit
     * switches. The page size sent is maximumTransactions.
     */
    override fun searchTransactions(
        accountNumber: String?,
        accountIdentifier: String?,
        pageNumber: Int,
        limit: Int,
        maximumTransactions: Int,
        callback: SimpleCallback<TransactionsResponse>
    ) {
        val request = TransactionSearchRequest()
        if (applicationConfigProvider.isBiometricEnabled) { request.accountIdentifier = accountIdentifier }
        else { request.accountNumber = accountNumber }
        request.pageNumber = pageNumber
        request.maximumTransactions = maximumTransactions
        queryAPI.getTransactions(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Passes its arguments unchanged to buildAccountSummary. summaryIfOnline uses it as its
     * mapping step.
     */
    private fun buildSummaryFromStatus(status: CommunicationStatus, customerSummary: CustomerSummary): ContextResponse {
        return buildAccountSummary(status, customerSummary)
    }
    /**
     * Despite its name, this enqueues the suggested-IRD-numbers query and delivers
     * SuggestedIrdNumbers to serviceCallback.
     */
    override fun getAccountSummaries(serviceCallback: SimpleCallback<SuggestedIrdNumbers>) {
        queryAPI.getSuggestedIrdNumbers().enqueue(UnauthenticatedCallback(serviceCallback))
    }

    /**
     * Enqueues the account matrix query; the AccountMatrixResponse goes to callback.
     */
    override fun getAccountList(callback: SimpleCallback<AccountMatrixResponse>) {
        queryAPI.getAccountMatrix().enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Enqueues the tax types query, whose body is typed as TaxValidationRequest.
     */
    override fun getAccountTypes(callback: SimpleCallback<TaxValidationRequest>) {
        queryAPI.getTaxTypes().enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * If status.isAccountsHealth is true, the customer summary is requested and mapped together
     * with this status. If it is false, the Maybe fails with "Communication Status not found" and
     * the summary endpoint is never called.
     */
    private fun summaryIfOnline(status: CommunicationStatus): io.reactivex.Maybe<ContextResponse> {
        if (status.isAccountsHealth) {
            return queryAPI.getCustomerSummary().map { s: CustomerSummary -> buildSummaryFromStatus(status, s) }.toMaybe()
        }
        return io.reactivex.Maybe.error(Throwable("Communication Status not found"))
    }

    companion object {
        private val LOG2 = org.slf4j.LoggerFactory.getLogger(AccountDataService::class.java)
    }
}
