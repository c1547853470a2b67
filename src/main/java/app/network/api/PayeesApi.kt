/*
 * Declares payee, payee-account and savings-goal calls, most of which report through
 * SimpleCallback. deletePayee takes no callback, so its outcome is not reachable through this
 * interface.
 */
package app.network.api

import api.model.BaseRequest
import api.model.ConfirmationResponse
import api.model.EmptyDetails
import app.directdebit.DirectDebitDetailsResponse
import app.directdebit.DirectDebitsResponse
import app.network.errors.SimpleCallback
import java.util.Date
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoalResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountNameUpdateRequest
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchResponse
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeeBaseRequest
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse

interface PayeesApi {

    /**
     * Takes a nullable payee identifier together with the full Payee. Like addPayee, it reports a
     * BaseRequest.
     */
    fun getPayeeDetails(payeeIdentifier: String?, payee: PayeesResponse.Payee, callback: SimpleCallback<BaseRequest>)

    /**
     * The account identifier, target amount and goal type are required. The starting amount,
     * customised name and end date may each be null.
     */
    fun createSavingsGoal(accIdentifier: String, targetAmount: Double,
                          startingAmount: Double?, accountGoalType: String,
                          customisedName: String?, endDate: Date?,
                          callback: SimpleCallback<AccountNameUpdateRequest>)

    /**
     * The payee and account identifiers may be null, but the reference is required.
     */
    fun deletePayee(payeeIdentifier: String?, accountIdentifier: String?,
                    reference: String)

    fun getPayeeAccounts(payeeIdentifier: String, callback: SimpleCallback<EmptyDetails>)

    fun getPayeeAccountDetails(accountIdentifier: String, callback: SimpleCallback<AccountGoalResponse>)

    fun getPayeeLimits(payeeIdentifier: String, callback: SimpleCallback<ConfirmationResponse>)

    /**
     * Needs a non-null payee identifier alongside the Payee, unlike addPayee, which takes only the
     * Payee.
     */
    fun updatePayee(payeeIdentifier: String, payee: PayeesResponse.Payee,
                    callback: SimpleCallback<PayeeBaseRequest>)

    fun getPayeeBanks(payeeIdentifier: String, callback: SimpleCallback<DirectDebitDetailsResponse>)

    fun getPayeeList(callback: SimpleCallback<DirectDebitsResponse>)

    fun addPayee(payee: PayeesResponse.Payee, callback: SimpleCallback<BaseRequest>)

    fun getPayeeHistory(payeeIdentifier: String, callback: SimpleCallback<BillerSearchResponse>)
}
