package app.openproduct.alvania

import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

/**
 * What the notice-saver form collected: the nominated own account or external payee, the funding
 * account and amount, and the chosen interest payment option identifier.
 */
data class OpenAlvaNiaViewModelData(
    val nominatedAccount: Account?,
    val nominatedPayee: PayeeViewModelData?,
    val fundingAccount: Account?,
    val amount: Double,
    val interestPaymentOption: String?
) : InstructionRow
