/*
 * Request body for the Close call. It carries the account to close and, where there is one, the
 * account that takes the transfer, each under its serialized name.
 */
package app.closeaccount

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.features.accounts.close.business.models.CloseAccountState

@ApiName(name = "Close")
class CloseAccountRequest(@field:SerializedName("AccountIdentifier")
                          private val accountIdentifier: String,
                          @field:SerializedName("TransferAccountIdentifier")
                          private val transferAccountIdentifier: String?) {

    /**
     * The transfer identifier comes from the state's transfer-to state, so a state without one
     * gives a null TransferAccountIdentifier.
     */
    constructor(accountState: CloseAccountState) : this(accountState.accountIdentifier, accountState.accountClosingTransferToAccountState?.accountIdentifier)
}
