/*
 * Turns payment actions into Retrofit calls under the Financial path and reports most outcomes as
 * posted events rather than return values. populatePayment copies a Payment into a request model,
 * and populateModifiedPayment adds target name, payee description and the persist flag for create
 * and modify. Replies pass through shared callback factories or inline SimpleCallbacks, which turn
 * each response or failure into a result object sent through dispatchResult. Only getPaymentPayees
 * and getExtantLexicon hand replies straight to a caller's callback. The biometric feature flag
 * decides whether accounts are sent by identifier or by number.
 */
package app.remote2

import app.base3.AccountReference
import app.base3.PaymentSummary
import app.device.ClientProvider
import app.eventbus.FeatureFlags
import app.network.errors.BaseService
import app.network.errors.SimpleCallback
import app.network.api.PaymentsApi
import app.payment.validation.TemporalDetail
import app.payment.validation.TemporalValidationRequest
import app.payment.validation.ValidatePaymentRequest
import app.payment.validation.ValidationResponse
import app.result.FallbackPayloadHolder
import app.result.NullPayloadHolder
import app.result.PaymentActionResult
import app.result.RefreshableValuesResult
import app.result.StringsResult
import app.result.TaggedRecordsResult
import app.support.AppUtils
import api.model.CreatePaymentRequest
import api.model.ModifyPaymentRequest
import api.model.PaymentStatusSummary
import payment.api.PaymentActionRequest
import payment.api.PaymentSummaryResponse
import app.transfer.TransferTarget
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse
import nz.co.sytevio.mobile.infrastructure.data.model.base.PaymentRequest
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.AccountValidationResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.ValidationRequest
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.Date

class PaymentRepository(
    private val financialApi: FinancialApi,
    eventBus: EventBus,
    deviceProperties: ClientProvider,
    private val appConfigProvider: FeatureFlags,
) : BaseService(eventBus, deviceProperties),
    PaymentsApi {

    /**
     * Single funnel for event results. It forwards to postEvent from BaseService, so every event
     * this class produces leaves through here.
     */
    private fun dispatchResult(result: Any) {
        postEvent(result)
    }

    /**
     * Copies the fields shared by every payment request from payment into paymentRequest and
     * builds a new TransferTarget, replacing any existing target.
     */
    private fun populatePayment(paymentRequest: PaymentRequest, payment: Payment) {
        with(paymentRequest) {
            infersNewPayee = payment.isInfersNewPayee
            amount = payment.amount
            correlationId = payment.correlationId
            // With the biometric flag on, only sourceAccountIdentifier is set; with it off, only
            // sourceAccountNumber.
            if (appConfigProvider.isBiometricEnabled) {
                sourceAccountIdentifier = payment.sourceAccountIdentifier
            } else {
                sourceAccountNumber = payment.sourceAccount
            }
            authorityNumber = payment.authorityNumber
            // temporalDetail is created only for scheduled payments; otherwise the request's own
            // value is left untouched. Frequency is sent as its value, not as the frequency object
            // itself.
            if (payment.hasSchedule()) {
                val temporalDetail = TemporalDetail()
                this.temporalDetail = temporalDetail
                temporalDetail.startDate = payment.startDate
                temporalDetail.endDate = payment.endDate
                temporalDetail.frequency = payment.frequency.value
            }
            sourceStatementDetails = payment.sourceStatementDetail
            // target must exist before target.account is set, and both must exist before the
            // account fields below.
            target = TransferTarget()
            target.account = TransferTarget.TargetAccount()
            // Under the biometric flag, a non-blank targetAccountIdentifier wins. A null or
            // whitespace-only one falls back to accountNumber = targetAccount, the same field used
            // when the flag is off.
            if (appConfigProvider.isBiometricEnabled) {
                if (payment.targetAccountIdentifier?.isNotBlank() == true)
                    target.account.identifier = payment.targetAccountIdentifier
                else
                    target.account.accountNumber = payment.targetAccount
            } else {
                target.account.accountNumber = payment.targetAccount
            }
            target.billerCode = payment.billerCode

            // This payeeCode may be replaced by the check just below, so the order of these two
            // assignments matters.
            target.payeeCode = payment.payeeCode
            target.statementDetail = payment.targetStatementDetail
            if (payment.hasAuthorityNumber() && AppUtils.isNotBlank(payment.billerCode)) {
                // With an authority number and a biller code, the biller code is sent as the payee code
                target.payeeCode = payment.billerCode
            }
        }
    }

    /**
     * Runs populatePayment first because that call creates the target whose account name and payee
     * description are filled next.
     */
    private fun populateModifiedPayment(
        paymentRequest: PaymentRequest,
        payment: Payment,
    ) {
        populatePayment(paymentRequest, payment)
        paymentRequest.target.account.name = payment.targetName
        paymentRequest.target.payeeDescription = payment.payeeDescription
        paymentRequest.persistIfInferenceHolds = payment.isPersistIfInferenceHolds
    }

    /**
     * Builds a new callback per request. A reply becomes a TaggedRecordsResult with success,
     * authorising customers, update, message and the failed and upcoming counts. A null reply or a
     * failure posts TaggedRecordsResult(false).
     */
    private fun createPaymentCallback(): Callback<PaymentStatusSummary> {
        return UnauthenticatedCallback(object : SimpleCallback<PaymentStatusSummary>() {
            override fun onSuccess(response: PaymentStatusSummary) {
                if (response == null) {
                    onFailure()
                    return
                }
                dispatchResult(
                    TaggedRecordsResult(
                        response.success,
                        response.authorisingCustomers,
                        response.update,
                        response.message,
                        response.failedPaymentsCount,
                        response.upcomingPaymentsCount
                    )
                )
            }

            override fun onFailure() {
                dispatchResult(TaggedRecordsResult(false))
            }
        })
    }

    /**
     * The success argument is not taken from the reply. It is a caller-chosen flag copied into
     * both the success and the failure result, so subscribers can tell which action finished. A
     * reply counts as success only when response.success is exactly true; null or false goes to
     * onFailure.
     */
    private fun createDeletionCallback(success: Boolean): Callback<PaymentSummaryResponse> {
        val callback = object : SimpleCallback<PaymentSummaryResponse>() {
            override fun onSuccess(response: PaymentSummaryResponse) {
                if (response == null || response.success != true) {
                    onFailure()
                    return
                }
                // The first argument is fixed true here; the counts and updates come from the
                // reply.
                dispatchResult(
                    PaymentActionResult(
                        true,
                        response.upcomingPaymentsCount,
                        response.failedPaymentsCount,
                        response.futureDatedPaymentCount,
                        success,
                        response.updates
                    )
                )
            }

            override fun onFailure() {
                dispatchResult(PaymentActionResult(false, success))
            }
        }
        return UnauthenticatedCallback(callback)
    }

    /**
     * Deletes a grouped payment by identifier through Financial/DeleteGroupedPayment and reports
     * with flag true.
     */
    override fun cancelPayment(identifier: String) {
        val request = PaymentActionRequest()
        request.identifier = identifier
        financialApi.deleteGroupedPayment(request).enqueue(createDeletionCallback(true))
    }

    /**
     * Sends authorityNumber to Financial/DeletePayment, also reporting with flag true, so its
     * events carry the same flag as cancelPayment's.
     */
    override fun getPaymentDetails(authorityNumber: String) {
        val request = PaymentActionRequest()
        request.authorityNumber = authorityNumber
        financialApi.deletePayment(request).enqueue(createDeletionCallback(true))
    }

    /**
     * Checks a schedule with Financial/TemporalValidation. Frequency is passed as a raw string,
     * unlike in populatePayment, and the outcome is posted as RefreshableValuesResult.
     */
    override fun getPaymentHistory(
        startDate: Date,
        frequency: String,
        endDate: Date,
    ) {
        val temporalValidationRequest = TemporalValidationRequest()
        val temporalDetail = TemporalDetail()
        temporalValidationRequest.temporalDetail2 = temporalDetail
        temporalDetail.startDate = startDate
        temporalDetail.endDate = endDate
        temporalDetail.frequency = frequency

        financialApi.temporalValidation(temporalValidationRequest).enqueue(
            UnauthenticatedCallback(object : SimpleCallback<ValidationResponse>() {
            override fun onSuccess(response: ValidationResponse) {
                if (response == null) {
                    onFailure()
                    return
                }
                dispatchResult(
                    RefreshableValuesResult(
                        response.success, response.valid, response.messages
                    )
                )
            }

            override fun onFailure() {
                dispatchResult(RefreshableValuesResult(false))
            }
        }))
    }

    /**
     * Validates accountNumber, sent as the request argument, via Financial/ValidateAccountNumber;
     * the caller's callback gets the reply directly.
     */
    override fun getPaymentPayees(
        accountNumber: String,
        callback: SimpleCallback<AccountValidationResponse>,
    ) {
        val validationRequest = ValidationRequest()
        validationRequest.argument = accountNumber
        financialApi.validateAccountNumber(validationRequest)
            .enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Posts identifier to Financial/AuthorisePendingTransaction. It then posts a NullPayloadHolder
     * carrying the reply, or an empty one on failure.
     */
    override fun deletePayment(identifier: String?) {
        val request = AccountReference()
        request.identifier = identifier
        financialApi.authorisePendingTransaction(request).enqueue(
            UnauthenticatedCallback(object : SimpleCallback<PaymentSummary>() {
            override fun onSuccess(response: PaymentSummary) {
                if (response == null) {
                    onFailure()
                    return
                }
                dispatchResult(NullPayloadHolder(response))
            }

            override fun onFailure() {
                dispatchResult(NullPayloadHolder())
            }
        }))
    }

    /**
     * Defers a payment through Financial/DeferPayment. The false flag lets subscribers tell this
     * PaymentActionResult apart from the two deletions, which pass true.
     */
    override fun retryPayment(authorityNumber: String) {
        val request = PaymentActionRequest()
        request.authorityNumber = authorityNumber
        financialApi.deferPayment(request).enqueue(createDeletionCallback(false))
    }

    /**
     * Validates a payment with Financial/ValidatePayment using only the shared fields. It posts
     * StringsResult with success and messages, or StringsResult(false) on failure.
     */
    override fun schedulePayment(payment: Payment) {
        val paymentRequest = ValidatePaymentRequest()
        populatePayment(paymentRequest, payment)
        financialApi.validatePayment(paymentRequest).enqueue(
            UnauthenticatedCallback(object : SimpleCallback<ValidationResponse>() {
            override fun onSuccess(response: ValidationResponse) {
                if (response == null) {
                    onFailure()
                    return
                }
                dispatchResult(StringsResult(response.success, response.messages))
            }

            override fun onFailure() {
                dispatchResult(StringsResult(false))
            }
        }))
    }

    /**
     * Creates a payment through Financial/CreatePayment with the extended field set from
     * populateModifiedPayment.
     */
    override fun updatePayment(payment: Payment) {
        val modifyPayRequest: CreatePaymentRequest = CreatePaymentRequest()
        populateModifiedPayment(modifyPayRequest, payment)

        financialApi.createPayment(modifyPayRequest).enqueue(createPaymentCallback())
    }

    /**
     * Same as updatePayment but against Financial/ModifyPayment. authorityNumber is also assigned
     * on the ModifyPaymentRequest after population.
     */
    override fun submitPayment(payment: Payment) {
        val modifyPayRequest = ModifyPaymentRequest()
        populateModifiedPayment(modifyPayRequest, payment)
        modifyPayRequest.authorityNumber = payment.authorityNumber
        financialApi.modifyPayment(modifyPayRequest).enqueue(createPaymentCallback())
    }

    /**
     * Posts identifier to Financial/DeletePendingTransaction. The reply, or an empty holder on
     * failure, is posted as FallbackPayloadHolder.
     */
    override fun getPaymentStatus(identifier: String?) {
        val request = AccountReference()
        request.identifier = identifier
        financialApi.deletePendingTransaction(request).enqueue(UnauthenticatedCallback(object :
            SimpleCallback<PaymentSummary>() {
            override fun onSuccess(response: PaymentSummary) {
                if (response == null) {
                    onFailure()
                    return
                }
                dispatchResult(FallbackPayloadHolder(response))
            }

            override fun onFailure() {
                dispatchResult(FallbackPayloadHolder())
            }
        }))
    }

    /**
     * Fetches the lexicon with a body-less GET and hands it to callback.
     */
    override fun getExtantLexicon(callback: SimpleCallback<ExtantLexiconResponse>) {
        financialApi.getExtantLexicon().enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Retrofit declarations for the Financial endpoints, as paths relative to the client's base
     * URL. validatePayment and validateAccountNumber take non-null bodies; the rest accept null.
     */
    interface FinancialApi {
        @POST("Financial/ValidatePayment")
        fun validatePayment(@Body body: ValidatePaymentRequest): Call<ValidationResponse>

        @POST("Financial/ValidateAccountNumber")
        fun validateAccountNumber(@Body request: ValidationRequest): Call<AccountValidationResponse>

        @POST("Financial/DeferPayment")
        fun deferPayment(@Body request: PaymentActionRequest?): Call<PaymentSummaryResponse>

        @POST("Financial/DeletePayment")
        fun deletePayment(@Body request: PaymentActionRequest?): Call<PaymentSummaryResponse>

        @POST("Financial/DeleteGroupedPayment")
        fun deleteGroupedPayment(@Body request: PaymentActionRequest?): Call<PaymentSummaryResponse>

        @GET("Financial/ExtantLexicon")
        fun getExtantLexicon(): Call<ExtantLexiconResponse>

        @POST("Financial/CreatePayment")
        fun createPayment(@Body request: CreatePaymentRequest?): Call<PaymentStatusSummary>

        @POST("Financial/DeletePendingTransaction")
        fun deletePendingTransaction(@Body request: AccountReference?): Call<PaymentSummary>

        @POST("Financial/ModifyPayment")
        fun modifyPayment(@Body request: ModifyPaymentRequest?): Call<PaymentStatusSummary>

        @POST("Financial/TemporalValidation")
        fun temporalValidation(@Body body: TemporalValidationRequest?): Call<ValidationResponse>

        @POST("Financial/AuthorisePendingTransaction")
        fun authorisePendingTransaction(@Body request: AccountReference?): Call<PaymentSummary>
    }
}
