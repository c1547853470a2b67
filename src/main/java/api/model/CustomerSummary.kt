/*
 * Gson-mapped customer summary that gathers client info, login options and the organization under
 * one response, with success and authentication flags.
 */
package api.model

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.Organization

/**
 * The nested objects are non-null types, so code reading them assumes the response always includes
 * them.
 */
data class CustomerSummary(

    @SerializedName("Authenticated") val authenticated: Boolean,

    @SerializedName("ClientInfo") val clientInfo: ClientInfo,

    @SerializedName("LoginOptions") val loginOptions: LoginOptions,

    @SerializedName("Organization") val organization: Organization,

    @SerializedName("Success") val success: Boolean,

    @SerializedName("AccountsHealth") val isAccountsHealth: Boolean = false,

    @SerializedName("TransactionsHealth") val isTransactionsHealth: Boolean = false
)
