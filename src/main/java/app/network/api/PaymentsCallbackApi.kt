/*
 * Declares callback-based payment reads. Failed, scheduled and upcoming payments all arrive as
 * Array<UpcomingPayment>, so one callback type can serve all three. The failed and scheduled
 * lookups take a customer identifier; getUpcomingPayments takes none. Transaction history arrives
 * as Array<ProjectionEntry> and is paged by page and limit.
 */
package app.network.api

import app.network.errors.SimpleCallback
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.BespokeAccountsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse.UpcomingPayment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import payment.api.ProjectionsResponse.ProjectionEntry

interface PaymentsCallbackApi {
    fun getAccountsCallback(callback: SimpleCallback<BespokeAccountsResponse>)

    fun getFailedPayments(customerIdentifier: String, callback: SimpleCallback<Array<UpcomingPayment>>)

    fun getScheduledPayments(customerIdentifier: String, callback: SimpleCallback<Array<UpcomingPayment>>)

    fun getTransactionHistory(page: Int, limit: Int, callback: SimpleCallback<Array<ProjectionEntry>>)

    /**
     * Reports one payee as a BillerDetailsResponse, while getPayees reports the whole
     * PayeesResponse.
     */
    fun getPayee(payeeId: String, callback: SimpleCallback<BillerDetailsResponse>)

    fun getUpcomingPayments(callback: SimpleCallback<Array<UpcomingPayment>>)

    fun getPayees(callback: SimpleCallback<PayeesResponse>)
}
