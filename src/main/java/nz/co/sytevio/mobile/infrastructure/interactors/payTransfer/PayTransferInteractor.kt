/*
 * Declares what a pay/transfer interactor offers on top of LifecycleView. It checks whether a
 * nullable Account can act in different roles, records payee and statement-detail choices, looks
 * up the date-frequency settings for a Payment, and assigns an account to a payment.
 */
package nz.co.sytevio.mobile.infrastructure.interactors.payTransfer

import app.contract.LifecycleView
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig

interface PayTransferInteractor : LifecycleView {

    /**
     * Tells setPaymentAccount which side of the payment the account fills.
     */
    enum class AccountType {
        SOURCE, TARGETABLE
    }

    fun isSourceAccount(account: Account?): Boolean

    fun isTargetableAccount(account: Account?): Boolean

    fun selectPayee(payee: PayeesResponse.Payee)

    fun showStatementDetail(rowKey: String, payment: StatementDetail)

    /**
     * The result can be null, so callers must handle a payment that has no frequency config.
     */
    fun getDateFrequencyConfig(payment: Payment): DateFrequencyConfig?

    fun isSelectableAccount(account: Account?): Boolean

    fun setPaymentAccount(payment: Payment, accountType: AccountType)

    fun isAvailableAccount(account: Account?): Boolean

}
