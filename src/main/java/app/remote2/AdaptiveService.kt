/*
 * Fetches the account overview, upcoming, failed and scheduled payments, transaction history and
 * payee data. Every request goes to the single Adaptive/BespokeRequest path, each with a different
 * body built around deviceId. Each public method builds its body, picks the AdaptiveApi method
 * whose declared reply type fits, and enqueues the Call wrapped in UnauthenticatedCallback.
 * Upcoming-payment and history replies first pass through a private adapter. It checks the success
 * flag and gives the caller either the array inside or a failure.
 */
package app.remote2

import app.device.ClientProvider
import app.network.api.PaymentsCallbackApi
import app.network.errors.BaseService
import app.network.errors.SimpleCallback

import payments.UpcomingPaymentsRequest

import payment.api.BespokeProjectionRequest
import payment.api.ProjectionsResponse
import payment.api.ProjectionsResponse.ProjectionEntry

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.BespokeAccountsRequest
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.BespokeAccountsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Request
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse.UpcomingPayment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsRequest
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.DomesticPayeesRequest
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse

class AdaptiveService(
        eventBus: org.greenrobot.eventbus.EventBus,
        private val mAdaptiveAPI: AdaptiveApi,
        deviceProperties: ClientProvider
) : BaseService(eventBus, deviceProperties), PaymentsCallbackApi {

    /**
     * The overview reply is forwarded whole, with no success check in this class.
     */
    override fun getAccountsCallback(callback: SimpleCallback<BespokeAccountsResponse>) {
        mAdaptiveAPI.postAccountOverview(BespokeAccountsRequest(deviceId))
                .enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Failed payments are requested by account identifier with the account number left null;
     * getScheduledPayments does the reverse.
     */
    override fun getFailedPayments(accountIdentifier: String, callback: SimpleCallback<Array<UpcomingPayment>>) {
        mAdaptiveAPI.postUpcomingPayments(UpcomingPaymentsRequest(null, accountIdentifier, deviceId))
                .enqueue(wrapUpcomingPaymentsCallback(callback))
    }

    override fun getScheduledPayments(accountNumber: String, callback: SimpleCallback<Array<UpcomingPayment>>) {
        mAdaptiveAPI.postUpcomingPayments(UpcomingPaymentsRequest(accountNumber, null, deviceId))
                .enqueue(wrapUpcomingPaymentsCallback(callback))
    }

    /**
     * Page number and size are passed straight through, and the reply's projections array, not the
     * whole response, reaches the caller.
     */
    override fun getTransactionHistory(pageNumber: Int, pageSize: Int, callback: SimpleCallback<Array<ProjectionEntry>>) {
        val request = BespokeProjectionRequest(deviceId, pageNumber, pageSize)
        mAdaptiveAPI.postBespokeItems(request).enqueue(UnauthenticatedCallback(BespokeResponseCallback(callback)))
    }

    override fun getPayee(billerCode: String, callback: SimpleCallback<BillerDetailsResponse>) {
        mAdaptiveAPI.postPayeeDetails(BillerDetailsRequest(deviceId, billerCode)).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Unlike the two account-scoped calls, this builds the request from deviceId alone.
     */
    override fun getUpcomingPayments(callback: SimpleCallback<Array<UpcomingPayment>>) {
        mAdaptiveAPI.postUpcomingPayments(UpcomingPaymentsRequest(deviceId))
                .enqueue(wrapUpcomingPaymentsCallback(callback))
    }

    override fun getPayees(callback: SimpleCallback<PayeesResponse>) {
        mAdaptiveAPI.postPayees(DomesticPayeesRequest(deviceId)).enqueue(UnauthenticatedCallback(callback))
    }

    /**
     * Shared by the three upcoming-payment calls. UpcomingPaymentsCallback goes innermost, so
     * UnauthenticatedCallback sees the raw UpcomingPaymentsResponse before the array is unwrapped.
     */
    private fun wrapUpcomingPaymentsCallback(
            callback: SimpleCallback<Array<UpcomingPayment>>
    ): UnauthenticatedCallback<UpcomingPaymentsResponse> {
        return UnauthenticatedCallback(UpcomingPaymentsCallback(callback))
    }

    /**
     * All five methods post to the same path and accept any Request; they differ only in the
     * declared reply type Retrofit converts the body into.
     */
    interface AdaptiveApi {

        @retrofit2.http.POST("Adaptive/BespokeRequest")
        fun postBespokeItems(@retrofit2.http.Body body: Request): retrofit2.Call<ProjectionsResponse>

        @retrofit2.http.POST("Adaptive/BespokeRequest")
        fun postPayees(@retrofit2.http.Body body: Request): retrofit2.Call<PayeesResponse>

        @retrofit2.http.POST("Adaptive/BespokeRequest")
        fun postAccountOverview(@retrofit2.http.Body body: Request): retrofit2.Call<BespokeAccountsResponse>

        @retrofit2.http.POST("Adaptive/BespokeRequest")
        fun postUpcomingPayments(@retrofit2.http.Body body: Request): retrofit2.Call<UpcomingPaymentsResponse>

        @retrofit2.http.POST("Adaptive/BespokeRequest")
        fun postPayeeDetails(@retrofit2.http.Body body: Request): retrofit2.Call<BillerDetailsResponse>

    }

    private class UpcomingPaymentsCallback(
            private val callback: SimpleCallback<Array<UpcomingPayment>>
    ) : SimpleCallback<UpcomingPaymentsResponse>() {

        override fun onSuccess(response: UpcomingPaymentsResponse) {
            // A null response or a null or false success flag counts as failure; only an explicit
            // true forwards the payments array.
            if (response?.success == true) {
                callback.onSuccess(response.payments)
            } else {
                callback.onFailure()
            }
        }

        override fun onFailure() {
            callback.onFailure()
        }
    }

    /**
     * Applies the same success check as UpcomingPaymentsCallback, but to history replies, and
     * forwards projections.
     */
    private class BespokeResponseCallback(
            private val callback: SimpleCallback<Array<ProjectionEntry>>
    ) : SimpleCallback<ProjectionsResponse>() {

        override fun onSuccess(response: ProjectionsResponse) {
            if (response?.success == true) {
                callback.onSuccess(response.projections)
            } else {
                // Goes through this class's own onFailure, which only forwards to the caller, so
                // the effect equals calling callback.onFailure directly.
                onFailure()
            }
        }

        override fun onFailure() {
            callback.onFailure()
        }
    }

}
