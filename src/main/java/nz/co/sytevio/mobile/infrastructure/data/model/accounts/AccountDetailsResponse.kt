/*
 * Account-details response that holds an optional list of sections, mapped from the JSON key
 * "Sections", a non-null account identifier, and the ResponseBase fields.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "AccountDetailsResponse")
data class AccountDetailsResponse(
    @SerializedName("Sections") var sections: List<AccountSections>? = null,
    var accountIdentifier: String
) : ResponseBase()
