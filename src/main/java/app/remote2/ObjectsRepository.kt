/*
 * Maps payee, direct debit, account title and account goal operations onto Retrofit calls under
 * the Objects path. All public methods except deletePayee hand the reply to the caller's
 * SimpleCallback, and all but getPayeeList first build one request model from their arguments.
 * Every call is enqueued wrapped in UnauthenticatedCallback. Three payee methods share
 * populatePayee, which copies a Payee into any TransferMessage subtype. deletePayee takes no
 * callback; it posts a ProductResult on the event bus inherited from BaseService and chooses
 * account identifier or number by the biometric feature flag.
 */
package app.remote2

import api.model.BaseRequest
import api.model.ConfirmationResponse
import api.model.DeleteAccountGoalRequest
import api.model.DirectDebitRequest
import api.model.EmptyDetails
import api.model.ModifyPayee
import api.model.StatementDetailsWrapper
import app.device.ClientProvider
import app.directdebit.DirectDebitDetailsResponse
import app.directdebit.DirectDebitRef
import app.directdebit.DirectDebitsResponse
import app.eventbus.FeatureFlags
import app.network.api.PayeesApi
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import app.result.ProductResult
import app.transfer.TransferTarget
import nz.co.sytevio.mobile.infrastructure.data.model.base.TransferMessage
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.AddPayeeRequest
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchRequest
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.DeletePayeeRequest
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeeBaseRequest
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoal2
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoalResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountNameUpdateRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountNameUpdateResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountReference
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountSummary
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.Date

class ObjectsRepository(
    private val objectsApi: ObjectsApi,
    eventBus: EventBus,
    deviceProperties: ClientProvider,
    private val appConfigProvider: FeatureFlags,
) : BaseService(eventBus, deviceProperties), PayeesApi {

    /**
     * Retrofit declarations for the Objects endpoints. Only GetDirectDebits is a GET with no body;
     * the rest POST a JSON body.
     */
    interface ObjectsApi {
        @GET("Objects/GetDirectDebits")
        fun getDirectDebits(): Call<DirectDebitsResponse>

        @POST("Objects/DeletePayee")
        fun deletePayee(@Body request: DeletePayeeRequest?): Call<BaseRequest>

        @POST("Objects/DeleteDirectDebit")
        fun deleteDirectDebit(@Body request: DirectDebitRequest?): Call<ConfirmationResponse>

        @POST("Objects/DeleteAccountGoal")
        fun deleteAccountGoal(@Body request: DeleteAccountGoalRequest?): Call<EmptyDetails>

        @POST("Objects/GetAccountGoal")
        fun getAccountGoal(@Body request: AccountReference?): Call<AccountGoalResponse>

        @POST("Objects/ModifyPayee")
        fun modifyPayee(@Body request: ModifyPayee?): Call<BaseRequest>

        @POST("Objects/SearchBillers")
        fun searchBillers(@Body request: BillerSearchRequest?): Call<BillerSearchResponse>

        @POST("Objects/ModifyAccountTitle")
        fun modifyAccountTitle(@Body request: AccountSummary?): Call<AccountNameUpdateResponse>

        @POST("Objects/ModifyAccountGoal")
        fun modifyAccountGoal(@Body request: AccountGoal2?): Call<AccountNameUpdateRequest>

        @POST("Objects/GetDirectDebitDetail")
        fun getDirectDebitDetail(@Body request: DirectDebitRef?): Call<DirectDebitDetailsResponse>

        @POST("Objects/AddPayee")
        fun addPayee(@Body request: AddPayeeRequest?): Call<PayeeBaseRequest>
    }

    /**
     * Sends query as the searchKey of a BillerSearchRequest to Objects/SearchBillers; the matching
     * billers come back in BillerSearchResponse.
     */
    override fun getPayeeHistory(query: String, callback: SimpleCallback<BillerSearchResponse>) {
        val request = BillerSearchRequest()
        request.searchKey = query
        objectsApi.searchBillers(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Builds a ModifyPayee from payee and correlationId through populatePayee and posts it to
     * Objects/ModifyPayee.
     */
    override fun getPayeeDetails(
        correlationId: String?,
        payee: PayeesResponse.Payee,
        callback: SimpleCallback<BaseRequest>
    ) {
        val payeeRequest = ModifyPayee()
        populatePayee(payeeRequest, correlationId, payee)
        objectsApi.modifyPayee(payeeRequest).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Copies one Payee into the target and source parts of a TransferMessage request and replaces
     * any target or source it already held with new objects. The steps run in a fixed order:
     * target must be assigned before its account and statementDetail are set, and source before
     * its statementDetails, because each later line reads the object created just above it.
     */
    private fun populatePayee(
        payeeRequest: TransferMessage,
        correlationId: String?,
        payee: PayeesResponse.Payee
    ) {
        payeeRequest.correlationId = correlationId
        payeeRequest.target = TransferTarget()
        payeeRequest.target.account = TransferTarget.TargetAccount()
        val payeeTarget = payeeRequest.target
        val targetTargetAccount = payeeTarget.account
        // Payee fields are renamed on the way: number becomes accountNumber, key becomes
        // payeeCode, and description becomes payeeDescription.
        targetTargetAccount.accountNumber = payee.number
        targetTargetAccount.name = payee.name
        payeeTarget.billerCode = payee.billerCode
        payeeTarget.payeeCode = payee.key
        payeeTarget.payeeDescription = payee.description
        payeeRequest.target.statementDetail = StatementDetail()
        // Target statement fields come from the payee's resolve methods. The source statement
        // fields below are read directly from sourcePart, sourceCode and sourceRef.
        payeeRequest.target.statementDetail.particulars = payee.resolvePart()
        payeeRequest.target.statementDetail.code = payee.resolveCode()
        payeeRequest.target.statementDetail.reference = payee.resolveRef()
        payeeRequest.source =
            StatementDetailsWrapper()
        payeeRequest.source.statementDetails = StatementDetail()
        val payeeSource = payeeRequest.source
        val sourceStatementDetails = payeeSource.statementDetails
        sourceStatementDetails.particulars = payee.sourcePart
        sourceStatementDetails.code = payee.sourceCode
        sourceStatementDetails.reference = payee.sourceRef
    }

    /**
     * Wraps the payee in an AddPayeeRequest with the given correlationId and posts it to
     * Objects/AddPayee.
     */
    override fun updatePayee(
        correlationId: String,
        payee: PayeesResponse.Payee,
        serviceCallback: SimpleCallback<PayeeBaseRequest>
    ) {
        val addPayeeRequest = AddPayeeRequest()
        populatePayee(addPayeeRequest, correlationId, payee)
        objectsApi.addPayee(addPayeeRequest).enqueue(UnauthenticatedCallback(serviceCallback))
    }

    /**
     * Fills a DeletePayeeRequest with no correlation id and posts it to Objects/DeletePayee; the
     * reply goes to callback.
     */
    override fun addPayee(payee: PayeesResponse.Payee, callback: SimpleCallback<BaseRequest>) {
        val request = DeletePayeeRequest()
        populatePayee(request, null, payee)
        objectsApi.deletePayee(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Asks Objects/GetDirectDebitDetail for the direct debit with the given identifier.
     */
    override fun getPayeeBanks(
        identifier: String,
        callback: SimpleCallback<DirectDebitDetailsResponse>
    ) {
        val request = DirectDebitRef()
        request.identifier = identifier
        objectsApi.getDirectDebitDetail(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Renames an account by posting customisedName to Objects/ModifyAccountTitle. Nothing is
     * returned to the caller; the outcome is posted on the event bus as a ProductResult.
     */
    override fun deletePayee(
        accountNumber: String?,
        accountIdentifier: String?,
        customisedName: String
    ) {
        val request = AccountSummary()
        // Exactly one key is set. With the biometric flag on, accountIdentifier is sent and
        // accountNumber left unset; with it off, the reverse.
        if (appConfigProvider.isBiometricEnabled) {
            request.accountIdentifier = accountIdentifier
        } else {
            request.accountNumber = accountNumber
        }
        request.customisedName = customisedName
        objectsApi.modifyAccountTitle(request)
            .enqueue(UnauthenticatedCallback(object : SimpleCallback<AccountNameUpdateResponse>() {
                override fun onSuccess(response: AccountNameUpdateResponse) {
                    // A null reply is routed to onFailure, so subscribers get ProductResult(false)
                    // rather than no event.
                    if (response == null) {
                        onFailure()
                        return
                    } else {
                        // On a reply, the event carries the response's accountNameUpdate and
                        // success fields.
                        eventBus.post(ProductResult(response.accountNameUpdate, response.success))
                    }
                }

                override fun onFailure() {
                    eventBus.post(ProductResult(false))
                }
            }))
    }

    /**
     * Posts a goal for one account to Objects/ModifyAccountGoal. startingAmount, customisedName
     * and endDate are nullable and copied unchanged.
     */
    override fun createSavingsGoal(
        accIdentifier: String,
        targetAmount: Double,
        startingAmount: Double?,
        accountGoalType: String,
        customisedName: String?,
        endDate: Date?,
        callback: SimpleCallback<AccountNameUpdateRequest>
    ) {
        val accountGoal2 = AccountGoal2()
        accountGoal2.accountIdentifier = accIdentifier
        accountGoal2.targetAmount = targetAmount
        accountGoal2.startingAmount = startingAmount
        accountGoal2.accountGoalType = accountGoalType
        accountGoal2.customisedName = customisedName
        accountGoal2.endDate = endDate

        objectsApi.modifyAccountGoal(accountGoal2).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Fetches the goal of one account from Objects/GetAccountGoal.
     */
    override fun getPayeeAccountDetails(
        accIdentifier: String,
        callback: SimpleCallback<AccountGoalResponse>
    ) {
        val request = AccountReference()
        request.accountIdentifier = accIdentifier
        objectsApi.getAccountGoal(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Posts identifier in a DirectDebitRequest to Objects/DeleteDirectDebit and passes the
     * ConfirmationResponse to callback.
     */
    override fun getPayeeLimits(identifier: String, callback: SimpleCallback<ConfirmationResponse>) {
        val request = DirectDebitRequest()
        request.identifier = identifier

        objectsApi.deleteDirectDebit(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Posts accIdentifier to Objects/DeleteAccountGoal; the reply carries EmptyDetails.
     */
    override fun getPayeeAccounts(
        accIdentifier: String,
        callback: SimpleCallback<EmptyDetails>
    ) {
        val request = DeleteAccountGoalRequest()
        request.accountIdentifier = accIdentifier
        objectsApi.deleteAccountGoal(request).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Lists direct debits through the body-less GET Objects/GetDirectDebits.
     */
    override fun getPayeeList(callback: SimpleCallback<DirectDebitsResponse>) {
        objectsApi.getDirectDebits().enqueue(UnauthenticatedCallback(callback))
    }
}
