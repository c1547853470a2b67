/*
 * Holds nullable nominated, external nominated and funding account choices with a funding amount,
 * as an InstructionRow.
 */
package app.openproduct.data

import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

data class OpenOnlineCallViewModelData(
    val nominatedAccount: Account?,
    val nominatedExternalAccount: PayeeViewModelData?,
    val fundingAccount: Account?,
    val fundingAmount: Double
) : InstructionRow
