package braremex

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * The bank's answer to a change of an account's incoming-deposit notification: success, and the
 * notification as now saved.
 */
@ApiName(name = "AccountNotificationUpdate")
data class AccountNotificationUpdateResponse(
    @SerializedName("IncomingDeposit") val incomingDeposit: IncomingDepositResponseDataModel? = null
) : ResponseBase()
