/*
 * Carries the summary returned for account closing: a closing message, the account and a list of
 * sections. Gson fills each field from its serialized name, and no setter is public.
 */
package app.closeaccount

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "AccountClosingSummaryResponse")
class AccountClosingSummaryResponse : ResponseBase() {
    @get:JvmName("getMessage")
    @SerializedName("Message")
    var message: ClosingMessage? = null
        private set

    @get:JvmName("getAccount")
    @SerializedName("Account")
    var account: Account? = null
        private set

    /**
     * Stays null when the response has no Sections key.
     */
    @get:JvmName("getSections")
    @SerializedName("Sections")
    var sections: List<SummarySectionData>? = null
        private set
}
