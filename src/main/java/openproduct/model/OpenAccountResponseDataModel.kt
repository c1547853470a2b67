/*
 * Gson model for the OpenAccount reply. It carries the new account's identifier, whether the
 * account was opened, and an optional error message.
 */
package openproduct.model

import api.model.ApiName
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "OpenAccount")
data class OpenAccountResponseDataModel(
        @field:SerializedName("AccountIdentifier")
        var accountIdentifier: String,

        @field:SerializedName("AccountOpened")
        var isAccountOpened: Boolean,

        @SerializedName("ErrorMessage")
        var errorMessage: String?,

) : ResponseBase()
